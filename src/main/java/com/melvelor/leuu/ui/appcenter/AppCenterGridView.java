/*
 * Lays out adapter views as a grid of AppCenter.countPerRow columns and inserts a launcher panel
 * beneath the row holding the current selection. setAdapter sets needsRebuild and requests layout,
 * and the next onLayout rebuilds the child views, then positions them. setSelection stores the new
 * position and slides the rows between the old and new selection by the launcher height. A delayed
 * task then requests layout again so the rows settle in their new places. The content height is
 * two rows, or more when fixedLines is off, plus the launcher height.
 */
package com.melvelor.leuu.ui.appcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;

import junit.framework.Assert;

public class AppCenterGridView extends AdapterView<Adapter> implements
		View.OnClickListener {

	public static interface IOnAppGridItemSelectionListener {
		public void onItemSelected(int position, int columnIndex);
	}

	public static interface IOnAppGridItemClickListener {
		public void onClicked(int position, int columnIndex);
	}

	private String logTag = AppCenterGridView.class.getSimpleName();
	/**
	 * Animation length in milliseconds, also used as the delay before the launcher is shown again.
	 */
	private final long animationDuration = 300;
	/**
	 * When true, the measured height is held to two rows whatever the item count.
	 */
	private boolean fixedLines = true;
	private Adapter adapter = null;
	private int itemHeight = 0;
	private int itemWidth = 0;
	private int launcherHeight = 0;
	private int launcherMargin = 0;
	private int selection = 0;
	/**
	 * Set by setAdapter and cleared by rebuildChildren, so children are recreated only once per
	 * adapter change.
	 */
	private boolean needsRebuild = false;
	/**
	 * Holds the grid items in adapter order, so a list index equals an adapter position.
	 */
	private ArrayList<AppCenterGridItem> gridItems = new ArrayList<AppCenterGridItem>();

	AppCenterFeatureLaunchView launcherView = null;
	private AnimationSet scaleAnimationSet;
	private AnimationSet translateUpSet;
	private AnimationSet translateDownSet;
	private boolean animationEnabled = false;

	public IOnAppGridItemClickListener itemClickListener = null;
	public IOnAppGridItemSelectionListener itemSelectionListener = null;

	public AppCenterGridView(Context context) {
		super(context);
		// Dimensions must load before initAnimations, because the translate animations are built
		// from launcherHeight and would move by zero otherwise.
		loadDimensions();
		initAnimations();
		if (launcherView == null)
			launcherView = (AppCenterFeatureLaunchView) LayoutInflater.from(
					getContext()).inflate(R.layout.appcenterfeaturelauncher,
					null);
	}

	public AppCenterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimensions();
		initAnimations();
		if (launcherView == null)
			launcherView = (AppCenterFeatureLaunchView) LayoutInflater.from(
					getContext()).inflate(R.layout.appcenterfeaturelauncher,
					null);
	}

	private void updateLauncherVisibility(int position) {
		if (launcherView != null) {
			// The launcher is hidden when the position is the last adapter index or there is no
			// adapter, e.g. with 8 items, position 7 gives GONE and position 6 gives VISIBLE.
			if (adapter != null && (position != adapter.getCount() - 1)) {
				launcherView.setVisibility(View.VISIBLE);
			} else {
				launcherView.setVisibility(View.GONE);
			}
		}
	}

	// Slides the rows between the old and new selection row by the launcher height,
	// then re-shows the launcher once the animation is over.
	private void animateSelection(int oldSelection, int newSelection,
			boolean down) {
		int startIndex = 0, endIndex = 0;
		int largeSelection = oldSelection > newSelection ? oldSelection
				: newSelection;
		int smallSelection = oldSelection > newSelection ? newSelection
				: oldSelection;
		// Only rows after the smaller selection's row move. E.g. with 4 per row, old 1 and new 6
		// give start (0+1)*4 = 4 and end (1+1)*4 = 8, so items 4 to 7 slide.
		startIndex = (smallSelection / AppCenter.countPerRow + 1)
				* AppCenter.countPerRow;
		endIndex = (largeSelection / AppCenter.countPerRow + 1)
				* AppCenter.countPerRow;
		// The end is clamped to the last item index, and the loop below stops before it.
		if (endIndex >= gridItems.size())
			endIndex = gridItems.size() - 1;
		if (endIndex < 0)
			endIndex = 0;
		Logger.logDebug(logTag, "oldPostion:" + oldSelection
				+ "   newPosition:" + newSelection);
		Logger.logDebug(logTag, "indexStart:" + startIndex + "   indexStop:"
				+ endIndex);
		// When both selections are in the same row, start equals end and nothing runs, not even
		// the launcher task.
		if (startIndex < endIndex) {
			if (animationEnabled) {
				// Moving the selection down moves the launcher down, so the rows in between slide
				// up to fill its old place.
				AnimationSet set = down ? translateUpSet : translateDownSet;
				// Fill-after keeps the items at their shifted spot until layoutChildren clears the
				// animation and lays them out for real.
				set.setFillAfter(true);
				for (int i = startIndex; i < endIndex; i++) {
					AppCenterGridItem item = gridItems.get(i);
					item.startAnimation(set);
				}
				launcherView.setVisibility(View.INVISIBLE);
				// Dropping a pending task first stops rapid selection changes from queuing several
				// launcher reopenings.
				removeCallbacks(showLauncherTask);
				postDelayed(showLauncherTask, animationDuration);
			} else {
				post(showLauncherTask);
			}
		}
	}

	private Runnable showLauncherTask = new Runnable() {

		@Override
		public void run() {
			// Requesting layout places the items and the launcher for the new selection, replacing
			// the held animation offsets.
			requestLayout();
			launcherView.clearAnimation();
			launcherView.playOpenAnimation();
			launcherView.setVisibility(View.VISIBLE);
		}
	};

	private void addLauncherView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		// Passing false lets this add trigger a layout request, while grid items are added with
		// layout requests suppressed.
		addViewInLayout(child, -1, params, false);
		int childWidth = getWidth();
		Logger.logDebug(logTag, "measure lancher view:" + childWidth);
		// OR-ing EXACTLY with the size builds the measure spec, since the size fits in the low
		// bits. The launcher takes the full width minus a margin on each side.
		child.measure(MeasureSpec.EXACTLY | (childWidth - launcherMargin * 2),
				MeasureSpec.EXACTLY | launcherHeight);
		Logger.logDebug(logTag, "measureAndAddLauncherView ");
	}

	private void addGridItem(View child, int row, int column) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		addViewInLayout(child, -1, params, true);
		child.measure(MeasureSpec.EXACTLY | itemWidth, MeasureSpec.EXACTLY
				| itemHeight);
		Logger.logDebug(logTag, "measureAndAddGridItem row:" + row + " column:"
				+ column);
	}

	/**
	 * Ceiling division. E.g. 9 items at 4 per row gives 2 + 1 = 3 rows, and 0 items gives 0 rows.
	 */
	private int rowsFor(int items) {
		return items / AppCenter.countPerRow
				+ ((items % AppCenter.countPerRow == 0) ? 0 : 1);
	}

	private void loadDimensions() {
		itemHeight = getContext().getResources().getDimensionPixelSize(
				R.dimen.app_center_view_grid_item_height);
		itemWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.app_center_view_grid_item_width);
		launcherHeight = getContext().getResources().getDimensionPixelSize(
				R.dimen.app_center_view_launcher_height);
		launcherMargin = getContext().getResources().getDimensionPixelSize(
				R.dimen.app_center_view_launcher_margin);
	}

	private boolean isScrolledDown() {
		// True when the selection lies in the third row or later, beyond the two rows that fixed
		// mode shows.
		return selection >= AppCenter.countPerRow * 2;
	}

	private int computeContentHeight() {

		int lineCount = rowsFor(adapter != null ? adapter.getCount() : 0);
		// Fewer than two rows still reserves two. E.g. 9 items at 4 per row with fixedLines off
		// gives 3 rows, so 3 * itemHeight + launcherHeight.
		if (fixedLines || lineCount <= 2)
			lineCount = 2;
		Logger.logDebug(logTag, "lineCount:" + lineCount);
		return lineCount * itemHeight + launcherHeight;
	}

	private synchronized void rebuildChildren() {
		if (!needsRebuild)
			return;
		needsRebuild = false;
		Logger.logDebug(logTag, "create child views!");
		// Every child is dropped, the launcher included, so it is added again at the end of the
		// rebuild.
		this.removeAllViewsInLayout();
		gridItems.clear();
		int count = adapter.getCount();
		int rowCount = rowsFor(count);
		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < AppCenter.countPerRow; column++) {
				int index = row * AppCenter.countPerRow + column;
				// The break leaves the last row partly filled when the count is not a multiple of
				// the row size.
				if (index >= count)
					break;
				// A null convertView is passed, so each rebuild asks the adapter for fresh views.
				// Each must be an AppCenterGridItem, or the cast below throws.
				View v = adapter.getView(index, null, this);
				addGridItem(v, row, column);
				v.setOnClickListener(this);
				gridItems.add((AppCenterGridItem) v);
			}
		}
		addLauncherView(launcherView);
	}

	// The launcher sits below the selected row; items after that row are shifted down by its height.
	private void layoutChildren() {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int startYLauncher = paddingTop
				+ (selection / AppCenter.countPerRow + 1) * itemHeight;
		Logger.logDebug(logTag, "measure lancher view layoutChildViews:"
				+ getWidth());
		launcherView.layout(paddingLeft + launcherMargin, startYLauncher,
				paddingLeft + getWidth() - launcherMargin, startYLauncher
						+ launcherHeight);
		// Width left over after the items is spread over the gaps between columns. E.g. width 1000
		// with no padding and 4 items of 200 leaves 200, so 66 pixels per gap.
		int extraSpace = getWidth() - getPaddingLeft() - getPaddingRight();
		extraSpace = extraSpace - AppCenter.countPerRow * itemWidth;
		int hInterval = extraSpace / (AppCenter.countPerRow - 1);
		if (hInterval < 0)
			hInterval = 0;
		for (int i = 0; i < gridItems.size(); i++) {
			int row = i / AppCenter.countPerRow;
			int column = i % AppCenter.countPerRow;
			// Items past the end of the selected row sit below the launcher and are pushed down by
			// its height.
			boolean lowerThanLauncher = i >= (selection
					/ AppCenter.countPerRow + 1)
					* AppCenter.countPerRow;
			int startX = paddingLeft + column * itemWidth + column * hInterval;
			int startY = row * itemHeight
					+ ((lowerThanLauncher) ? launcherHeight : 0) + paddingTop;
			int endX = startX + itemWidth;
			int endY = startY + itemHeight;
			AppCenterGridItem item = gridItems.get(i);
			// Any fill-after animation is cleared here, so the item's drawn position matches its
			// new layout bounds.
			item.clearAnimation();
			item.layout(startX, startY, endX, endY);
		}
	}

	private void initAnimations() {
		scaleAnimationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimationSet.addAnimation(scaleAnimation);
		scaleAnimationSet.setDuration(animationDuration);

		translateUpSet = new AnimationSet(true);
		TranslateAnimation translateAtimation = new TranslateAnimation(0f, 0f,
				0, -launcherHeight);
		translateUpSet.addAnimation(translateAtimation);
		translateUpSet.setDuration(animationDuration);

		translateDownSet = new AnimationSet(true);
		TranslateAnimation translateDownAtimation = new TranslateAnimation(0f,
				0f, 0, launcherHeight);
		translateDownSet.addAnimation(translateDownAtimation);
		translateDownSet.setDuration(animationDuration);
	}

	public void setFixedLines(boolean flag) {
		this.fixedLines = flag;
		// A selection beyond the first two rows is reset to 0 so it stays inside the two fixed
		// rows.
		if (flag && isScrolledDown()) {
			setSelection(0);
		}
		requestLayout();
	}

	public boolean getFixedLines() {
		return this.fixedLines;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	public AppCenterFeatureLaunchView getLauncherView() {
		return this.launcherView;
	}

	@Override
	public View getSelectedView() {
		// The whole grid is returned as the selected view rather than any single item.
		return this;
	}

	public int getSelection() {
		return this.selection;
	}

	@Override
	public void onClick(View v) {
		int index = gridItems.indexOf(v);
		// A view missing from the grid list is reported as position 0.
		if (index == -1) {
			Logger.logDebug(logTag, "can't find index:" + index);
			index = 0;
		}
		if (itemClickListener != null) {
			itemClickListener.onClicked(index, index
					% AppCenter.countPerRow);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Logger.logDebug(logTag, "onLayout");
		// No children exist until an adapter is set, so layout is skipped.
		if (adapter == null)
			return;
		Logger.logDebug(logTag, "onLayout ing!!");
		// Rebuild must come first, so that layoutChildren and the visibility check work on the
		// current gridItems.
		rebuildChildren();
		layoutChildren();
		updateLauncherVisibility(selection);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Logger.logDebug(logTag, "onMeasure");
		// Each child is re-measured to the fixed item or launcher size rather than from the
		// incoming specs.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AppCenterGridItem)
				child.measure(MeasureSpec.EXACTLY | itemWidth,
						MeasureSpec.EXACTLY | itemHeight);
			else if (child instanceof AppCenterFeatureLaunchView)
				child.measure(MeasureSpec.EXACTLY
						| (getWidth() - launcherMargin * 2),
						MeasureSpec.EXACTLY | launcherHeight);
			else
				child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// The width comes from the view's current width: under an EXACTLY spec resolveSize returns
		// the spec size, otherwise it returns at most that width.
		setMeasuredDimension(resolveSize(getWidth(), widthMeasureSpec),
				resolveSize(computeContentHeight(), heightMeasureSpec));
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// A null adapter fails this assertion and throws instead of clearing the grid.
		Assert.assertNotNull(adapter);
		needsRebuild = true;
		this.adapter = adapter;
		removeAllViewsInLayout();
		requestLayout();
		// Resetting to position 0 also runs the selection listener and the launcher visibility
		// update for the new data.
		setSelection(0);
	}

	public void setOnAppGridItemClickListener(
			IOnAppGridItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnAppGridItemSelectedListener(
			IOnAppGridItemSelectionListener listener) {
		this.itemSelectionListener = listener;
	}

	@Override
	public void setSelection(int position) {
		updateLauncherVisibility(position);
		requestLayout();
		// The listener runs before selection is updated, so getSelection still returns the old
		// position during the callback.
		if (itemSelectionListener != null) {
			itemSelectionListener.onItemSelected(position, position
					% AppCenter.countPerRow);
		}
		Logger.logDebug(logTag, "update selection:" + position);
		int bottomIndex = selection;
		// The direction is taken from the previous selection, which is why the field is read
		// before being overwritten.
		boolean isDown = position > bottomIndex;
		selection = position;
		animateSelection(bottomIndex, position, isDown);
	}
}
