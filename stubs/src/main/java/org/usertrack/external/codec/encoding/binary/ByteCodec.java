/*
 * Stand-in for the analytics SDK's byte codec (org.usertrack.external.codec.encoding.binary.ByteCodec),
 * which the statistics modules use to keep values in preferences: plain Base64. Text that isn't Base64
 * decodes to null.
 */
package org.usertrack.external.codec.encoding.binary;

import android.util.Base64;

public class ByteCodec {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
