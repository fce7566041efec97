/*
 * Fragment counterpart of the title-bar frame. onCreateView inflates the frame, looks up the
 * title, the left and right buttons, their tap areas and the title icon, then asks the subclass
 * for its body through createContentView and places it in rootView through setCustomView. Callers
 * then configure the bar with setTitleOption, which reads a CustomTitleOption and restyles the bar
 * depending on whether getFrom() is "toolbar". The setters dereference views found in
 * onCreateView, so they must only be called after it has run.
 */
package com.melvelor.leuu.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CustomTitleFragment extends BaseFragment {
	protected ViewGroup rootView;
	protected TextView titleView;
	protected Button leftButton;
	protected View leftClickView;
	protected RelativeLayout titleBar;
	protected Button rightButton;
	protected View rightClickView;
	protected ImageView titleIcon;

	private AtomicBoolean flagState = new AtomicBoolean(false);

	/**
	 * There are two styles keyed on getFrom(). "toolbar" puts a drawable background on the whole
	 * frame and makes the bar transparent; any other value, null included, gives solid colors.
	 * Both set the bar height from a dimension resource and center it vertically, and the
	 * literal-first equals keeps a null source from throwing.
	 */
	private void applyTitleBarStyle() {
		if ("toolbar".equals(getFrom())) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(2131099707));
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			rootView.setBackgroundResource(2130837721);
			titleBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			titleBar.setLayoutParams(layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(2131099706));
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			rootView.setBackgroundColor(getResources().getColor(2131034144));
			titleBar.setBackgroundColor(getResources().getColor(2131034123));
			titleBar.setLayoutParams(layoutParams);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The frame is inflated without a parent; the inflater and container passed in are only
		// forwarded to the subclass for its body.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(2130903064, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_root);
		leftButton = (Button) rootView.findViewById(R.id.btn_back);
		rightButton = (Button) rootView.findViewById(R.id.btn_right);
		leftClickView = rootView.findViewById(R.id.fl_back);
		rightClickView = rootView.findViewById(R.id.fl_right);
		titleIcon = (ImageView) rootView.findViewById(R.id.iv_title);
		// Runs after every lookup, so a subclass may already use the title-bar fields inside
		// createContentView.
		setCustomView(createContentView(inflater, container, savedInstanceState));
		return rootView;
	}

	public final void setCustomView(View custom) {
		if (null != rootView) {
			// The body is forced to fill the frame in both directions, whatever layout params it
			// carried.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			initContentView(rootView, custom, params);
		}
	}

	public void setTitleOption(CustomTitleOption customTitleOption) {
		// Fails at once rather than leaving the bar half configured.
		if (null == customTitleOption) {
			throw new NullPointerException(CustomTitleFragment.class.getName() + "customTitleOption cannot be null!!!!");
		}
		// The left button starts hidden. A nonzero icon or non-empty text makes it visible, and
		// both can apply together, with the icon as background and the text on top. Example: icon
		// 0 and text "Back" shows the text only.
		leftButton.setVisibility(View.INVISIBLE);
		if (0 != customTitleOption.getLeftIcon()) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(customTitleOption.getLeftIcon());
		}
		if (!TextUtils.isEmpty(customTitleOption.getLeftText())) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(customTitleOption.getLeftText());
		}
		// On the right side, text decides visibility first. Without text, icon 0 hides the button;
		// otherwise the icon is shown as its background.
		if (!TextUtils.isEmpty(customTitleOption.getRightText())) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(customTitleOption.getRightText());
		} else if (0 == customTitleOption.getRightIcon()) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(customTitleOption.getRightIcon());
		}
		if (!TextUtils.isEmpty(customTitleOption.getRightText())) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(customTitleOption.getRightText());
		}
		View.OnClickListener leftListener = customTitleOption.getLeftClickListener();
		// Without a listener only clickability is turned off; a listener attached by an earlier
		// call stays set on the view.
		if (null != leftListener) {
			leftClickView.setOnClickListener(leftListener);
			leftClickView.setClickable(true);
		} else {
			leftClickView.setClickable(false);
		}
		View.OnClickListener rightListener = customTitleOption.getRightClickListener();
		if (null != rightListener) {
			rightClickView.setOnClickListener(rightListener);
			rightClickView.setClickable(true);
		} else {
			rightClickView.setClickable(false);
		}
		// The concatenation turns a null title into the text "null" instead of throwing.
		titleView.setText(customTitleOption.getTitleContent() + "");
		// The style is applied last, so it runs again every time options are set.
		applyTitleBarStyle();
	}

	public void setTitleBarVisible(boolean isVisible) {
		// GONE rather than INVISIBLE, so the hidden bar gives up its space.
		titleBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The subclass builds its body here. The inflater and container are the ones the framework
	 * passed in, and the returned view goes to setCustomView.
	 */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setLeftButtonBackground(int resResId) {
		// The null check only guards calls made before onCreateView.
		if (null != leftButton) {
			leftButton.setBackgroundResource(resResId);
		}
	}
}
