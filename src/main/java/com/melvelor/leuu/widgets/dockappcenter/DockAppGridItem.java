/*
 * Draws one dock tile from an AppInfo and reports its clicks. setData stores the task status and
 * app, then updateView sets the name, badge, icon and action button by app type. The tile and its
 * button both report to one GridItemOnClickListener, passing the app and the clicked view so the
 * listener can tell them apart by id. Children are bound in onFinishInflate, so the item must be
 * inflated from a layout before setData is called.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.task.AppTaskStatus;
import com.melvelor.leuu.utils.Logger;

public class DockAppGridItem extends RelativeLayout implements View.OnClickListener {
	private ImageView iconView = null;
	private View itemView = null;
	private View badgeView = null;
	private TextView nameView = null;
	private Button actionButton;
	private GridItemOnClickListener clickListener = null;
	private AppInfo appInfo;
	private static final String TAG = DockAppGridItem.class.getSimpleName();	
	private AppTaskStatus taskStatus = null;
	
	public DockAppGridItem(Context context) {
		super(context);
	}

	public DockAppGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs the inflated children, so it runs from onFinishInflate; setData before that would hit
	 * null views.
	 */
	private void bindViews() {
		itemView = this;
		iconView = (ImageView) findViewById(R.id.iv_item_icon);
		badgeView = findViewById(R.id.v_item_badge);
		nameView = (TextView) findViewById(R.id.tv_item_name);
		actionButton = (Button) findViewById(R.id.btn_item_action);
		// Both the tile and the button route to this class's onClick, which passes along the
		// clicked view.
		itemView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}

	private void updateView() {
		// Null fields fall back to: no points, downloaded id -1, type 1, and an icon URL of a
		// single space.
		if (appInfo != null) {
			boolean hasPoints = (appInfo.getHasPoints() != null ? appInfo.getHasPoints() : false);
			long downloadedId = (appInfo.getDownloadedId() != null ? appInfo.getDownloadedId() : -1);
			int appType = (appInfo.getAppType() != null ? appInfo.getAppType() : AppInfo.TYPE_LOCAL);
			// Used only for the type 1 icon lookup below.
			String appPackageName = appInfo.getPackageName();
			String appName = appInfo.getName();
			String appIconUrl = (appInfo.getIconUrl() != null ? appInfo.getIconUrl() : " ");
			nameView.setText(appName);
			if (taskStatus == null)
				badgeView.setVisibility(View.INVISIBLE);
			else {
				// Status 0 badges only installed apps with points; 1 and 2 badge every installed
				// app; other values and a null status show none.
				switch (taskStatus.getStatus()) {
				case 0:
					if (appType == AppInfo.TYPE_LOCAL && hasPoints)
						badgeView.setVisibility(View.VISIBLE);
					else
						badgeView.setVisibility(View.INVISIBLE);
					break;
				case 1:
				case 2:
					if (appType == AppInfo.TYPE_LOCAL)
						badgeView.setVisibility(View.VISIBLE);
					else
						badgeView.setVisibility(View.INVISIBLE);
					break;
				default:
					badgeView.setVisibility(View.INVISIBLE);
				}
			}
			// Reset on every update because a tile previously shown as type 3 would otherwise keep
			// a hidden button.
			actionButton.setVisibility(View.VISIBLE);
			switch (appType) {
			case AppInfo.TYPE_LOCAL: {
				// The orange points button needs a status of exactly 0 plus points.
				boolean claimAward = (taskStatus  != null) && hasPoints && taskStatus.getStatus() == 0;
				if (claimAward) {
					actionButton.setBackgroundResource(R.drawable.dock_menu_btn_orange);
					actionButton.setText("领积分");
				} else {
					actionButton.setBackgroundResource(R.drawable.dock_menu_btn_green);
					actionButton.setText("启动");
				}
				try {
					// If the package is no longer installed, the error is logged and the icon
					// keeps whatever image it had before.
					Drawable appIcon = getContext().getPackageManager().getApplicationIcon(appPackageName);
					iconView.setImageDrawable(appIcon);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					Logger.logError(TAG, " " + e);
				}
				// Re-enabled here because a previous type 2 binding turns tile clicks off.
				itemView.setClickable(true);
			}
				break;
			case AppInfo.TYPE_RECOMMEND: {
				// A stored downloaded id of 0 or more shows the install label; the -1 fallback
				// shows the download label.
				if (downloadedId >= 0) {
					actionButton.setBackgroundResource(R.drawable.dock_menu_btn_orange);
					actionButton.setText("安装");
				} else {
					actionButton.setBackgroundResource(R.drawable.dock_menu_btn_green);
					actionButton.setText("下载");
				}
				// Recommended icons load from the URL, which is the single-space fallback when
				// none is stored.
				ImageLoaderUtils.getInstance().displayHeader(appIconUrl, iconView);
				// Type 2 items don't react to taps on the item itself; only the action button
				// acts.
				itemView.setClickable(false);
			}
				break;
			case AppInfo.TYPE_DOWNLOAD_MORE: {
				// INVISIBLE rather than GONE keeps the button's space, so this tile stays the same
				// size as the others.
				actionButton.setVisibility(View.INVISIBLE);
				iconView.setImageResource(R.drawable.dock_menu_new_plus_u5);
			}
				break;
			}
		}
	}

	/**
	 * A null status hides the badge and always gives the green launch button for installed apps.
	 */
	public void setData(AppTaskStatus status, AppInfo appInfo) {
		this.taskStatus = status;
		this.appInfo = appInfo;
		updateView();
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a listener is set.
		if (clickListener != null)
			clickListener.onClick(appInfo, this, v);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	public static abstract class GridItemOnClickListener {
		public abstract void onClick(AppInfo clickApp, DockAppGridItem item, View view);
	}

	public void setGridItemOnClickListener(GridItemOnClickListener listener) {
		this.clickListener = listener;
	}
}
