package com.melvelor.leuu.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.mybackpack.BackpackCouponFragment;
import com.melvelor.leuu.mybackpack.BackpackRsp.BackPackOrder;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Market exchanges against the local server: user 1001 holds 120 points, 1002 holds 30; coupon 503 costs 20, 501 costs 50. */
@RunWith(RobolectricTestRunner.class)
public class MarketExchangeTest extends ServerTest {
    /** Asks UserCreditManager for the credit and returns what it hands its listeners. */
    private static int credit() throws InterruptedException {
        final int[] got = {-1};
        UserCreditManager.IUserCreditListener listener = new UserCreditManager.IUserCreditListener() {
            public void onUserCreditUpdate(int userCredit) {
                got[0] = userCredit;
            }
        };
        UserCreditManager.getInstance().registerUserCreditListener(listener);
        UserCreditManager.getInstance().getUserCredit();
        await(() -> got[0] >= 0);
        UserCreditManager.getInstance().unRegisterUserCreditListener(listener);
        return got[0];
    }

    /** Exchanges a coupon; returns null on success, else the error as the app reports it. */
    private static TopRspError exchange(long taskId) throws InterruptedException {
        final Object[] result = {null};
        TopManager.getInstance().exchangeItem(new TopCallback(ProductExchangeRsp.class) {
            public void onAuthError(TopRspError error) { result[0] = error; }
            public void onError(TopRspError error) { result[0] = error; }
            public void onSuccess(JSONObject json, Object data) {
                result[0] = ((ProductExchangeRsp) data).getRsp().isError() ? new TopRspError("error", "") : "ok";
            }
        }, taskId, null, null, null, null, null);
        await(() -> result[0] != null);
        return result[0] instanceof TopRspError ? (TopRspError) result[0] : null;
    }

    /** Opens the fragment the way FragmentContainerActivity.start does, with the item id argument. */
    static ActivityController<FragmentContainerActivity> open(Class<?> fragment, long id) {
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", fragment.getName());
        intent.putExtra("id", id);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
    }

    @Test
    public void exchangeLowersTheCreditAndPutsTheCouponInTheBackpack() throws Exception {
        signIn("token-1001");
        int before = credit();

        assertEquals(null, exchange(503));
        assertEquals(before - 20, credit());

        ActivityController<FragmentContainerActivity> backpack = open(BackpackCouponFragment.class, 0);
        final ListView list = (ListView) backpack.get().findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        BackPackOrder newest = (BackPackOrder) list.getAdapter().getItem(1);
        assertEquals(503, newest.getProduct().getProductId());
        assertEquals("normal", newest.getStataus());
        backpack.destroy();
    }

    @Test
    public void exchangeBeyondTheCreditFailsWithCreditNotEnough() throws Exception {
        signIn("token-1002");

        TopRspError error = exchange(501);
        assertTrue(error.getErrCode().contains("credit-not-enough"));
        MarketExchangeErrorHandler.handleError(error);
        assertEquals(AligameApplication.getApplication().getString(R.string.mis_exchange_error_credit_not_enough),
                error.getRspErrDo().getSubMsg());
        assertEquals(30, credit());
    }

    @Test
    public void productDetailExchangeShowsTheResultPopup() throws Exception {
        signIn("token-1001");
        ActivityController<FragmentContainerActivity> detail = open(ProductDetailFragment.class, 503);
        final TextView title = (TextView) detail.get().findViewById(R.id.detail_product_title);
        await(() -> title.getText().length() > 0);

        detail.get().findViewById(R.id.btn_action).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(AligameApplication.getApplication().getString(R.string.exchange_type_virtual),
                ((TextView) popup.findViewById(R.id.exchange_sub_text)).getText().toString());
        detail.destroy();
    }
}
