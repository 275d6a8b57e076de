/*
 * Checks the invite screen against the backend started by WithBackend. The invite code that is
 * shown and copied is the logged-in user's id. Sharing asks the backend for a share image for that
 * user and hands the downloaded bytes to ShareHelper, and an image that cannot be downloaded ends
 * in an error toast.
 */
package com.zallatro.walk.invite.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.invite.bean.InviteShareBean;
import com.zallatro.walk.user.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.core.platform.share.ShareHelper;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InviteActivityTest extends WithBackend {

    @Test
    public void showsTheUsersCodeAndCopiesIt() {
        UserInfo user = login();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals(user.getUserid(), ((TextView) activity.findViewById(R.id.invite_code)).getText().toString());

        activity.findViewById(R.id.invite_code_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getUserid(), clipboard.getText().toString());
    }

    @Test
    public void shareFetchesTheImageAndPassesItOn() {
        UserInfo user = login();
        // lastImage lives on a singleton, so it is cleared first; otherwise bytes from an earlier
        // share would end the wait at once.
        ShareHelper.getInstance().lastImage = null;
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        activity.findViewById(R.id.invite_share_wx).performClick();

        waitFor(() -> ShareHelper.getInstance().lastImage != null);
        boolean asked = false;
        // The request log is read under the store's monitor so it cannot change during the loop;
        // asked turns true when any request to share/share_img carried this user's id, and |=
        // keeps it true.
        synchronized (server.store) {
            for (BackendServer.LogEntry e : server.store.requests) {
                asked |= e.path.endsWith("share/share_img") && user.getUserid().equals(e.params.get("userid"));
            }
        }
        assertTrue(asked);
        byte[] sent = ShareHelper.getInstance().lastImage;
        Bitmap image = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The backend serves an 8 by 8 image, so decoding the forwarded bytes at that size shows
        // the whole image arrived.
        assertEquals(8, image.getWidth());
        assertEquals(8, image.getHeight());
    }

    @Test
    public void aShareImageThatCannotBeFetchedIsReported() {
        login();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        InviteShareBean share = new InviteShareBean();
        // getShareSuccess is called directly with a backend URL for a file named missing.png, so
        // only the download step fails.
        share.img = server.baseUrl() + "missing.png";
        activity.getShareSuccess(share);
        waitFor(() -> "获取分享数据失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
