/*
 * Pages a fixed list of prebuilt banner views through a ViewPager. Each page's view is also its
 * key object: instantiateItem adds the view and returns it, isViewFromObject matches by identity,
 * and destroyItem removes that same view. Before a page is added, its image is loaded from the
 * MarketItemModel stored as the view's tag.
 */
package com.melvelor.leuu.markets;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;

import java.util.List;

public class MarketBannerAdapter extends PagerAdapter {
    private List<View> views;

    public MarketBannerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        //根据position去设置广告的数据
        View view = views.get(position);

        ImageView img = (ImageView) view.findViewById(R.id.margin_item_banner_img);
        // Only views that carry a MarketItemModel tag get an image load; untagged views are added
        // as they are.
        MarketItemModel model = (MarketItemModel) view.getTag();
        if (model != null) {
            //设置图片
            String bannerUrl = model.getBannerImgUrl();
            // TextUtils.isEmpty is true for both null and an empty string, so a model without a
            // banner image falls back to its head image.
            if (TextUtils.isEmpty(bannerUrl)) {
                bannerUrl = model.getHeadUrl();
            }
            ImageLoaderUtils.getInstance().display(bannerUrl,img);
        }
        ((ViewPager) container).addView(view);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
