/*
 * Obtains a device identifier and hands it to a listener that fires once. The id is looked up in
 * three places: a static field, then a file on external storage, then a server request. A static
 * hit is delivered at once on the caller's thread. Otherwise a single-thread executor reads the
 * file, then asks the server and saves the result, delivering on the background thread. The file
 * stores "<envTag>_<id>", so an id saved under another environment is discarded and fetched again.
 * A null notification means no id was found.
 */
package com.melvelor.leuu.UserInfo;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.EquipmentInfoModel;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EquipmentInfo {

    /**
     * readIdFile builds the same file path, storageDir plus "debd.sys", directly.
     */
    private final static String storageDir =
            Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/.debd/";

    private OnUniqueIdObtainedListener listener;
    private ExecutorService executor;
    /**
     * Checked by waitReady between lookup steps. When true, the task stops and the finally block
     * notifies null.
     */
    private boolean ready;

    /**
     * Shared by all instances, so after one successful fetch, later obtain() calls are answered
     * without starting the executor.
     */
    static String cachedId;

    public interface OnUniqueIdObtainedListener {
        void onUniqueIdObtained(String uniqueId);
    }

    /**
     * The class lock covers only creating the instance and starting the fetch, not the background
     * work.
     */
    public synchronized static EquipmentInfo obtain(OnUniqueIdObtainedListener listener) {
        EquipmentInfo info = new EquipmentInfo();
        info.fetchUniqueId(listener);

        return info;
    }

    /**
     * Expects "<envTag>_<id>". With envTag 101, "101_abc" returns "abc", while "102_abc" deletes
     * the id file and returns null. An underscore at the start or not at all, more than two parts,
     * a non-numeric prefix, or a missing id part (caught as an exception) all give null.
     */
    public static String parseCachedId(String cachedId) {
        if (!TextUtils.isEmpty(cachedId) && cachedId.indexOf("_") > 0) {
            String[] split = cachedId.split("_");
            if (split.length > 2) {
                return null;
            }
            else{
                try {
                    int envTag = Integer.valueOf(split[0]);
                    if (envTag == Constants.envTag) {
                        Logger.verbose("设备id获取验证成功");
                        return split[1];
                    }
                    else {
                        deleteIdFile();
                        Logger.verbose("环境变化，重新获取设备id");
                    }
                } catch (Exception ex) {
                    Logger.verbose("设备id获取异常 = " + ex.toString());
                }
            }
        }

        return null;
    }

    /**
     * Calling shutdown() right after submit lets the queued task finish and then ends the thread.
     */
    private void fetchUniqueId(OnUniqueIdObtainedListener listener) {
        String id = cachedId;
        this.listener = listener;

        if (!TextUtils.isEmpty(id)) {
            notifyListener(id);
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps 10 ms when not ready; returns true only once ready is set, which ends
                    // the task.
                    if (waitReady()) {
                        return;
                    }

                    cachedId = readIdFile();
                    if (!TextUtils.isEmpty(cachedId)) {
                        notifyListener(cachedId);
                        return;
                    }

                    if (waitReady()) {
                        return;
                    }

                    // The server id is delivered before it is saved, so the listener receives it
                    // even if the file write fails.
                    cachedId = requestIdFromServer();
                    if (!TextUtils.isEmpty(cachedId)) {
                        notifyListener(cachedId);
                        saveIdFile(cachedId);
                        return;
                    }

                    if (waitReady()) {
                        return;
                    }

                } catch (InterruptedException ex) {
                    // 被中断时以null通知
                } finally {
                    // 监听器在首次通知后被清空，此处只在未取得id时生效
                    notifyListener(null);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Creates the directory if it is missing. Returns null when the directory neither exists nor
     * can be created.
     */
    private static File getIdFile() {
        File path = new File(storageDir);
        boolean value = path.exists();

        if (!value) {
            value = path.mkdirs();
        }

        if (value == false)
            return null;

        String fullPath = path.getAbsolutePath() + "/debd.sys";
        return new File(fullPath);
    }

    /**
     * Clearing the listener after the call turns later notifications, including the finally
     * block's null, into no-ops.
     */
    final void notifyListener(String uniqueId) {
        if (listener != null) {
            listener.onUniqueIdObtained(uniqueId);
            listener = null;
        }
    };

    /**
     * Runs when the stored environment tag differs from the current one, so the next lookup falls
     * through to the server.
     */
    private static void deleteIdFile() {
        final File idFile = getIdFile();
        if (idFile != null && idFile.exists() && idFile.isFile())
            idFile.delete();
    }

    static boolean saveIdFile(String uniqueId) {
        final File idFile = getIdFile();

        // For example, envTag 101 and id "abc" write "101_abc", the format parseCachedId expects.
        // The bytes use the platform default charset.
        final String content = Constants.envTag + "_" + uniqueId;
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(idFile);
            outputStream.write(content.getBytes(), 0, content.getBytes().length);
            outputStream.flush();
        } catch (FileNotFoundException ex) {
            Logger.verbose(ex.toString());
        } catch (IOException ex) {
            Logger.verbose(ex.toString());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    Logger.verbose(ex.toString());
                }
            }
        }

        return false;
    }

    /**
     * Returns true to tell the caller to stop; otherwise it pauses and returns false. An
     * InterruptedException from the sleep ends the task with a null notification.
     */
    final boolean waitReady() throws InterruptedException {
        if (ready) {
            return true;
        }

        TimeUnit.MILLISECONDS.sleep(10);
        return false;
    }

    static String readIdFile() {
        String content = null;
        // Builds the path without getIdFile, so reading never creates the directory.
        final File idFile = new File(storageDir + "debd.sys");

        boolean exist = idFile.exists();
        if (!exist)
            return null;

        FileInputStream inputStream = null;
        ByteArrayOutputStream stringStream = null;

        try {
            inputStream = new FileInputStream(idFile);
            // Copies the file in 128-byte chunks until read returns -1, then decodes it with the
            // default charset.
            byte[] buffer = new byte[128];
            stringStream = new ByteArrayOutputStream();

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                stringStream.write(buffer, 0, len);
            }
            stringStream.flush();
            content = new String(stringStream.toByteArray());
        } catch (FileNotFoundException ex) {
            Logger.verbose(ex.toString());
        } catch (IOException ex) {
            Logger.verbose(ex.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    Logger.verbose(ex.toString());
                }
            }
            if (stringStream != null) {
                try {
                    stringStream.close();
                } catch (IOException ex) {
                    Logger.verbose(ex.toString());
                }
            }
        }
        // If the read failed, content is still null, and parseCachedId returns null for it.
        return parseCachedId(content);
    }

    /**
     * Synchronous call made on the executor thread. A null response yields null; otherwise
     * fastjson maps the JSON onto EquipmentInfoModel to extract the id.
     */
    static String requestIdFromServer() {
        JSONObject resultObj = TopManager.getInstance().getMachineId();
        Logger.verbose("设备id = " + resultObj);

        if (resultObj == null)
            return null;

        EquipmentInfoModel equipmentInfo =
                JSON.parseObject(resultObj.toString(), EquipmentInfoModel.class);
        return equipmentInfo.getEquipId();
    }
}
