/*
 * Tests the exchange confirmation dialog on CoinRewardDetailActivity. Cancel closes it without a
 * progress dialog and leaves the balance as it was. Submit exchanges the whole balance and shows
 * the success toast.
 */
package app.ui.dialog;

import android.app.Dialog;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.coin.ui.CoinRewardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ConfirmDialogTest extends WithBackend {

    @Test
    public void cancelKeepsTheCoinsAndSubmitExchangesThem() {
        BackendServer.User u = server.store.users.get(login().getUserid());
        synchronized (server.store) {
            // Credits the difference so the balance is exactly 2000 whatever the user started
            // with, e.g. 150 coins get 1850 more.
            server.store.credit(u, 2000 - u.coins, "步数奖励");
        }
        CoinRewardDetailActivity screen = Robolectric.buildActivity(CoinRewardDetailActivity.class).setup().get();
        // The short list asks for page 2 at once; the presenter takes one request at a time.
        waitFor(() -> screen.page == 2 && !screen.presenter.isLoading());
        assertEquals("1", screen.findViewById(R.id.gold_exchange_btn).getTag());

        screen.findViewById(R.id.gold_exchange_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(screen.progressDialog);
        // Cancel sends no exchange, so the balance stays at 2000.
        assertEquals(2000, u.coins);

        screen.findViewById(R.id.gold_exchange_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submit converts the full 2000 coins, leaving 0.
        assertEquals(0, u.coins);
    }
}
