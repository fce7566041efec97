/*
 * Shows a floating page with one button that closes the floating activity and shows the toolbar
 * again. The button's label tells which category opened the page. onCreateView inflates the layout
 * and onCreate wires the button through getRootView().
 */
package com.melvelor.leuu.toolbar.ui.floating.max;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;

public class MaxFragment extends FloatingFragment {

	private static final String TAG = MaxFragment.class.getSimpleName();
	/**
	 * Assigned in initView during onCreate, and null before that.
	 */
	private Button mBtnClose;

	public MaxFragment(FloatingContext floatingContext, Context context) {
		super(floatingContext, context);
	}

	/**
	 * Builds the close button's label: "From category: N" when the init intent has a "category"
	 * extra (e.g. 3 gives "From category: 3"), otherwise the fixed placeholder text.
	 */
	private String getFromCategoryInfo() {
		int category = 0;
		Intent intent = mFloatingContext.getInitData();
		String categoryString = "unknow category";
		if (intent != null && intent.hasExtra("category")) {
			// If the extra is stored under a non-int type, getIntExtra returns the default, so the
			// label reads "From category: 0".
			category = intent.getIntExtra("category", 0);
			StringBuilder sb = new StringBuilder();
			sb.append("From category: ").append(category);
			categoryString = sb.toString();
		}

		return categoryString;
	}

	private void init() {
		initView();
	}

	private void initView() {
		mBtnClose = (Button) getRootView().findViewById(R.id.demo_max_close);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this floating activity first, then calls ToolbarMgr.show(), on every
				// tap.
				mFloatingContext.finishActivity();
				ToolbarMgr.instance.show();

			}
		});
		mBtnClose.setText(getFromCategoryInfo());
	}

	@Override
	public void onCreate(Intent savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	@Override
	public View onCreateView() {
		// There is no parent, so layout parameters on the layout's root element are not applied
		// here.
		ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.activity_max, null);
		return root;
	}

}
