/*
 * Goods tab of the backpack, querying only offline-goods items.
 */
package com.melvelor.leuu.mybackpack;

public class BackpackGoodsFragment extends BackpackCommonFragment {

    @Override
    public String getItemType() {
        return "offline-goods";
    }

}
