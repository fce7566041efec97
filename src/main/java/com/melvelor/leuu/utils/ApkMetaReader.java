/*
 * Reads metadata that is stored as JSON in the zip comment at the end of the installed APK.
 * getApkMeta finds the APK path through PackageManager, reads the comment with readApkComment,
 * parses it, and caches the result per package name. getChannel takes the "c" value from that
 * object, trims it, and keeps it in static fields so the lookup runs only once per process. Both
 * cached paths check without a lock first, then check again inside a lock before loading.
 */
package com.melvelor.leuu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * ApkMetaReader offers a easier way to access APK Meta info which has been embedded into the APK File
 * 
 */
public class ApkMetaReader {

    /**
     * Volatile so that the unlocked read in getChannel sees the channel value, which is written
     * before this flag is set.
     */
    private static volatile boolean channelLoaded = false;

    private static String channel;

    private static final Map<String, JSONObject> metaCache = new ConcurrentHashMap<String, JSONObject>();

    /**
     * Returns the trimmed "c" entry of the APK metadata. An absent key gives the empty string, and
     * that empty result is cached like any other.
     */
    public static final String getChannel(Context context) {
        if (channelLoaded) {
            return channel;
        }

        synchronized (ApkMetaReader.class) {
            if (channelLoaded) {
                return channel;
            }

            JSONObject meta = getApkMeta(context);
            channel = meta.optString("c");
            if (!TextUtils.isEmpty(channel)) {
                channel = channel.trim();
            }
            channelLoaded = true;
            return channel;
        }
    }

    /**
     * Reads the zip file comment stored in the end of central directory record.
     */
    public static String readApkComment(String apkPath) {
        RandomAccessFile access = null;
        try {
            access = new RandomAccessFile(apkPath, "r");
            // the end of central directory record is at least 22 bytes long
            long commentEnd = access.length() - 22L;
            if (commentEnd < 0L) {
                throw new ZipException("File too short to be a zip file: " + access.length());
            }
            // The zip comment length is a 16-bit field, so the end record can sit at most 65535
            // bytes before the last 22 bytes; no search is made below that point.
            long searchStart = commentEnd - 65536L;
            if (searchStart < 0L) {
                searchStart = 0L;
            }

            // Scans backward one byte at a time, and the first signature match wins.
            // RandomAccessFile reads big-endian, so reverseBytes turns the little-endian field
            // into the value being compared.
            do {
                access.seek(commentEnd);
                // end of central directory signature
                if (Integer.reverseBytes(access.readInt()) == 0x06054b50) {
                    // The signature is followed by 18 fixed bytes, and the last two hold the
                    // comment length in little-endian order. For example, bytes 0x2C and 0x01 give
                    // 0x012C = 300.
                    byte[] buffer = new byte[18];
                    access.readFully(buffer);
                    int commentLengthLow = buffer[16] & 0xff;
                    int commentLength = (buffer[17] & 0xff) << 8 | commentLengthLow;
                    if (commentLength > 0) {
                        byte[] comment = new byte[commentLength];
                        access.readFully(comment);
                        return new String(comment, "UTF-8");
                    }
                    // An empty comment returns null, the same result a failed read gives.
                    return null;
                }
                commentEnd--;
            } while (commentEnd >= searchStart);

            throw new ZipException("EOCD not found; not a zip file?");
        } catch (Exception e) {
            // Any error, including the ZipExceptions thrown above, is logged and turned into null,
            // so callers never see an exception.
            Logger.verbose(e.toString());
            return null;
        } finally {
            if (access != null) {
                try {
                    access.close();
                } catch (IOException e2) {
                    Logger.verbose(e2.toString());
                }
            }
        }
    }

    /**
     * Never returns null. A missing APK, an unreadable comment or invalid JSON all give an empty
     * JSONObject.
     */
    public static final JSONObject getApkMeta(Context context) {
        String packageName = context.getPackageName();
        JSONObject jsonobject = metaCache.get(packageName);
        if (jsonobject != null) {
            return jsonobject;
        }

        // Checks the cache again under the lock, so concurrent first callers read the file only
        // once.
        synchronized (metaCache) {
            // 获取最新的meta
            jsonobject = metaCache.get(packageName);
            if (jsonobject != null) {
                return jsonobject;
            }

            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                String apkFilePath = pi.applicationInfo.sourceDir;
                String comment = readApkComment(apkFilePath);
                if (!TextUtils.isEmpty(comment)) {
                    jsonobject = new JSONObject(comment);
                }
            } catch (Exception e) {
                Logger.verbose(e.toString());
            }
            // The empty fallback object is cached as well, so a failed read is not retried while
            // the class stays loaded.
            if (jsonobject == null) {
                jsonobject = new JSONObject();
            }

            // 添加到cache中
            metaCache.put(packageName, jsonobject);
        }
        return jsonobject;
    }
}
