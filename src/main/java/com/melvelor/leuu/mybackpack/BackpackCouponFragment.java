/*
 * Coupon tab of the backpack: it requests only coupon items and sorts them by ascending status
 * code before the adapter shows them.
 */
package com.melvelor.leuu.mybackpack;

import com.melvelor.leuu.mybackpack.BackpackRsp.BackPackOrder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackpackCouponFragment extends BackpackCommonFragment {

    @Override
    public String getItemType() {
        return "coupon";
    }

    @Override
    protected void onOrdersLoaded(List<BackPackOrder> orders) {
        sortCoupons(orders);
        super.onOrdersLoaded(orders);
    }

    public void sortCoupons(List<BackPackOrder> orders) {
        if (orders == null || orders.size() == 0) {
            return;
        }
        Collections.sort(orders, new Comparator<BackPackOrder>() {
            @Override
            public int compare(BackPackOrder lhs, BackPackOrder rhs) {
                // Subtraction gives ascending order: codes 2 and 0 compare as 2, placing 0 first.
                // Collections.sort is stable, so equal codes keep the server's order.
                return lhs.getStatusCode() - rhs.getStatusCode();
            }
        });
    }
}
