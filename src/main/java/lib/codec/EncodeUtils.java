/*
 * Turns bytes into a single-line Base64 string with Android's Base64 codec.
 */
package lib.codec;

import android.util.Base64;

public class EncodeUtils {

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
