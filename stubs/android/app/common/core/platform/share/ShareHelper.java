// Stand-in for the WeChat share wrapper (the WeChat SDK is not served by any public registry). It
// takes the image as WeChat's image message would (encoded into bytes, the bitmap is not kept) and
// reports whether the share was accepted; the bytes of the last image sent are kept in lastImage.
package app.common.core.platform.share;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    /** The encoded image of the last accepted share. */
    public volatile byte[] lastImage;

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param scene 0 = WeChat chat
     * @return true when the image was accepted for sharing
     */
    public boolean shareImage(Context context, Bitmap bitmap, int scene) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) || out.size() == 0) {
            return false;
        }
        lastImage = out.toByteArray();
        return true;
    }
}
