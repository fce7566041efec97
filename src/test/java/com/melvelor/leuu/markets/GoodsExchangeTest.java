package com.melvelor.leuu.markets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Goods posted to the user: user 1001 (120 points, one address) exchanges the mouse pad 601 (100 points). */
@RunWith(RobolectricTestRunner.class)
public class GoodsExchangeTest extends ServerTest {
    @Test
    public void goodsAreExchangedForTheAddressPickedFromTheList() throws Exception {
        signIn("token-1001");
        ActivityController<FragmentContainerActivity> detail = MarketExchangeTest.open(ProductDetailFragment.class, 601);
        final TextView title = (TextView) detail.get().findViewById(R.id.detail_product_title);
        await(() -> title.getText().length() > 0);

        detail.get().findViewById(R.id.btn_action).performClick();
        await(() -> shadowOf(detail.get()).peekNextStartedActivity() != null); // reserved, addresses fetched
        ActivityController<FragmentContainerActivity> picker = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup();
        picker.get().findViewById(R.id.market_address_comfirm_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(AligameApplication.getApplication().getString(R.string.exchange_type_entity),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exchange_sub_text)).getText().toString());
        picker.destroy();
        detail.destroy();
    }
}
