/*
 * Banner that pages through a ViewPager on its own and shows a CirclePageIndicator. Once an
 * adapter with more than one page is set, startAutoScroll schedules a Timer that moves to the next
 * page every five seconds and wraps to the first. The LoopTask posts each step onto the view's
 * thread. Dragging stops the timer, and going idle starts it again. onFinishInflate must have
 * found the pager and indicator before setPagerAdapter is called.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class MarketBannerView extends RelativeLayout implements
		OnPageChangeListener, OnTouchListener {

	PagerAdapter adapter;

	boolean autoScroll = true;

	CirclePageIndicator indicator;

	private Context context = getContext();

	private Timer timer = null;

	/**
	 * Updated by onPageSelected and read by LoopTask to work out the next page.
	 */
	int currentPosition;

	int nextPosition;

	private ViewPager pager;

	public MarketBannerView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public MarketBannerView(Context context) {
		super(context);
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pager = (ViewPager) findViewById(R.id.market_banner_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.market_banner_viewpager_indicator);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger.logVerbose("Robin", "====onPageScrollStateChanged " + state);
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			startAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			stopAutoScroll();
		}
	}

	@Override
	public void onPageSelected(int currentPos) {
		currentPosition = currentPos;
	}

	/**
	 * Page changes arrive through the indicator's listener, not directly from the pager.
	 */
	public void setPagerAdapter(PagerAdapter adapter) {

		this.adapter = adapter;

		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		indicator.setSnap(true);
		indicator.setOnPageChangeListener(MarketBannerView.this);
	}

	public void startAutoScroll() {
		// With zero or one page there is nothing to scroll, so no timer is created.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}

		// A cancelled java.util.Timer cannot take new tasks, so any existing timer is replaced
		// with a fresh one.
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.cancel();
			timer.purge();
			timer = new Timer();
		}
		autoScroll = true;

		// The first move comes five seconds after the start, and then one every five seconds.
		timer.schedule(new LoopTask(MarketBannerView.this), 5 * 1000,
				5 * 1000);
	}

	public void stopAutoScroll() {
		if (timer != null) {
			// The flag stops a step that was already posted before the cancel took effect. The
			// timer is left non-null, and startAutoScroll will replace it.
			autoScroll = false;
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public class LoopTask extends TimerTask {

		final MarketBannerView banner;

		public LoopTask(MarketBannerView view) {
			super();
			banner = view;
		}

		@Override
		public void run() {
			// TimerTask runs on the timer's background thread. post moves the page change onto the
			// thread that owns the view.
			banner.post(new Runnable() {

				@Override
				public void run() {
					if (banner.autoScroll) {
						int total = banner.adapter == null ? 0 : banner.adapter
								.getCount();

						// For example, with 3 pages: from page 0 the next is 1, and from page 2
						// (at or beyond total - 1 = 2) it wraps to 0.
						nextPosition = currentPosition + 1;

						int newNum = total - 1;

						if (currentPosition >= newNum) {
							nextPosition = 0;
						}

						indicator.setCurrentItem(nextPosition);
					}
				}

			});
		}

	}
}
