package com.alibaba.cchannel.core.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Default buffer size in Bytes. */
    private final static int BUFFER_SIZE = 8192;

    /**
     * An extra convenience method of {@link #copyStream(InputStream, OutputStream, boolean)}, automatically close the output stream after copy.
     * @param in
     *            the input stream, must be non-<code>null</code>.
     * @param out
     *            the output stream, must be non-<code>null</code>.
     * @throws java.io.IOException
     *             if I/O failed.
     */
    public static void copyStream(final InputStream in, final OutputStream out) throws IOException {
        copyStream(in, out, true);
    }

    /**
     * Copy the input stream to the output stream.
     * @param in
     *            the input stream, must be non-<code>null</code>.
     * @param out
     *            the output stream, must be non-<code>null</code>.
     * @throws java.io.IOException
     *             if I/O failed.
     */
    public static void copyStream(final InputStream in, final OutputStream out, boolean autoCloseOutput) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int cnt;
        // Reads until end of stream. The input is never closed here; that is left to the caller.
        while ((cnt = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
            out.write(buffer, 0, cnt);
        }
        // Flushes even when the output stays open, so buffered bytes reach it before the caller
        // writes more or closes it.
        out.flush();
        if (autoCloseOutput) {
            out.close();
        }
    }

    /**
     * Prefers the external cache when storage is mounted, else the internal cache, and creates the
     * directory if it is missing. The result can still be null, because getExternalCacheDir
     * returns null when external storage is unavailable.
     */
    public static File getCacheDir(Context context) {
        File dir;
        if (isCanUseSDCard()) {
            // Context.getExternalCacheDir exists from API 8. Older releases build the same
            // Android/data/<package>/cache path by hand.
            if (Build.VERSION.SDK_INT >= 8) {
                dir = getExternalCacheDir8(context);
            } else {
                dir = getExternalCacheDir7(context);
            }
        } else {
            dir = context.getCacheDir();
        }
        if (null != dir && false == dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Unlike getCacheDir, this returns null when external storage is not mounted, with no internal
     * fallback.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = null;
        if (isCanUseSDCard()) {
            if (Build.VERSION.SDK_INT >= 8) {
                dir = getExternalCacheDir8(context);
            } else {
                dir = getExternalCacheDir7(context);
            }
        }
        if (null != dir && false == dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private final static File getExternalCacheDir7(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "/Android/data/"
            + context.getApplicationInfo().packageName + "/cache/");
    }

    private static File getExternalCacheDir8(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * name is resolved against the storage root, or against getCacheDir when storage is not
     * mounted. The result of mkdirs is not checked, so the directory may not exist on return.
     */
    public static File getExternalStorageDirectory(Context context, String name) {
        File dir;
        if (isCanUseSDCard()) {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        } else {
            dir = new File(getCacheDir(context), name);
        }
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Uses the same fallback as above, but the mounted case nests under the public Downloads
     * directory.
     */
    public static File getExternalStoragePublicDirectory(Context context, String name) {
        File dir;
        if (isCanUseSDCard()) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        } else {
            dir = new File(getCacheDir(context), name);
        }
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Only MEDIA_MOUNTED counts. Read-only media returns false.
     */
    public static boolean isCanUseSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
