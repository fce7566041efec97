/*
 * Prepares and loads an SDK kernel packaged as a dex/APK file. extractInnerLib copies the bundled
 * resource to the path from getSDKCachePath. createDexClassLoader copies a given external file
 * into the private tmpAPK directory as sdkKernel.apk and builds a DexClassLoader over that copy,
 * with the "dex" directory for optimized output. updateSDKKernelFromInnerLib runs the extraction
 * and can then restart the app.
 */
package com.alibaba.cchannel.core.utils;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DynamicLibLoaderUtils {

    /**
     * Returns null when any step fails; the failure is logged, so callers must check the result.
     */
    public static DexClassLoader createDexClassLoader(Context context, File sdkExternalFile, ClassLoader parent) {
        DexClassLoader dexClassLoader = null;

        try {
            File dexCacheDir = context.getDir("dex", Context.MODE_PRIVATE);
            // delete only succeeds on an empty directory. getDir below creates the directory again
            // if it is missing.
            if (dexCacheDir.exists() && dexCacheDir.canWrite()) {
                dexCacheDir.delete();
            }

            File realLib = generateRealSDKKernelFile(context, sdkExternalFile);

            File dexOutputDir = context.getDir("dex", 0);
            dexClassLoader = new DexClassLoader(realLib.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null,
                parent);

        } catch (Throwable t) {
            Log.e("DynamicLibLoaderUtils", "failed to load third part lib.", t);

        }

        return dexClassLoader;
    }

    public static void extractInnerLib(File output) throws IOException {
        // If the resource is absent, getResourceAsStream returns null and the read inside
        // copyStream throws.
        InputStream innerSdkInputStream = DynamicLibLoaderUtils.class.getResourceAsStream("/latest_sdk.dpk");
        // The two-argument copyStream closes the FileOutputStream once the copy is done.
        FileUtils.copyStream(innerSdkInputStream, new FileOutputStream(output));
        innerSdkInputStream.close();
    }

    private static File generateRealSDKKernelFile(Context context, File externalApk) throws IOException {

        File dexOutputDir = context.getDir("tmpAPK", Context.MODE_PRIVATE);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        FileInputStream externalInputStream = new FileInputStream(externalApk);
        try {
            // Passing false keeps the in-memory stream open, so its bytes can still be read just
            // below.
            FileUtils.copyStream(externalInputStream, byteArrayOutputStream, false);
        } finally {
            externalInputStream.close();
        }
        // The whole file is held in memory and then written to sdkKernel.apk, which is overwritten
        // on every call.
        byte[] totalByte = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();

        File realLibFile = new File(dexOutputDir.getAbsolutePath() + File.separator + "sdkKernel.apk");

        FileUtils.copyStream(new ByteArrayInputStream(totalByte), new FileOutputStream(realLibFile));

        return realLibFile;
    }

    public static File getCachePath(Context context) {
        return context.getDir("aliyun", Context.MODE_PRIVATE);
    }

    public static File getSDKCachePath(Context context) {
        File cachePath = getCachePath(context);

        // Resolves to latest_sdk.apk inside the private "aliyun" directory, which is where
        // extractInnerLib writes the bundled kernel.
        return cachePath != null
            ? new File(cachePath.getAbsolutePath() + File.separator + "latest_sdk.apk") :
            null;
    }

    public static void updateSDKKernelFromInnerLib(Context context, boolean needKillApp) {

        try {

            Log.i("AliPush", "ServiceContainer:  try to update sdk kernel ...");
            DynamicLibLoaderUtils.extractInnerLib(DynamicLibLoaderUtils.getSDKCachePath(context));

            // restartSelf schedules a relaunch and calls System.exit, so code after this call does
            // not run on that path.
            if (needKillApp) {
                SystemUtils.restartSelf(context);
            }

        } catch (Exception e) {
            Log.e("AliPush", "DynamicLibLoaderUtils: failed update local sdk kernel ...");
        }
    }

}
