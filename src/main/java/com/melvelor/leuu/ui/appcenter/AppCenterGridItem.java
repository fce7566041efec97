/*
 * Renders one grid cell from an AppInfo. onFinishInflate binds the icon, badge and name views, and
 * setAppInfo stores the record and redraws the cell according to its type. setAppInfo must come
 * after inflation, because updateItemUi dereferences the bound views without checks. Installed
 * apps take their icon from PackageManager, recommended games load a remote icon, and the download
 * entry uses a bundled drawable.
 */
package com.melvelor.leuu.ui.appcenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.utils.Logger;

/**
 * One grid cell with an icon, a name and a badge that is shown only for type 2 games.
 */
public class AppCenterGridItem extends RelativeLayout {

    private  final static String TAG = AppCenterGridItem.class.getSimpleName();

    private ImageView iconView = null;
    private View h5Badge = null;
    private TextView nameView = null;

    private AppInfo appInfo = null;

    public AppCenterGridItem(Context context) {
        super(context);
    }

    public AppCenterGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.iv_app_logo);
        h5Badge = findViewById(R.id.iv_badge);
        nameView = (TextView) findViewById(R.id.tv_app_name);
    }

    /**
     * Needs a non-null appInfo and onFinishInflate to have run. Types other than 1, 2 and 3 update
     * the name only.
     */
    private void updateItemUi() {
        nameView.setText(appInfo.getName());
        switch (appInfo.getAppType()) {
            case AppInfo.TYPE_LOCAL:
            {
                // Each branch sets the badge visibility itself, because a cell that earlier showed
                // a type 2 game keeps its badge visible until told otherwise.
                h5Badge.setVisibility(GONE);
                final String pkgName = appInfo.getPackageName();
                try {
                    PackageManager pm = getContext().getPackageManager();
                    // getApplicationIcon throws NameNotFoundException when the package is not
                    // installed on the device. The catch then sets a null drawable, so the cell
                    // shows no icon instead of whatever it showed before.
                    Drawable icon = pm.getApplicationIcon(pkgName);
                    iconView.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, " " +e);
                    iconView.setImageDrawable(null);
                }
            }
            break;
            case AppInfo.TYPE_RECOMMEND: {
                h5Badge.setVisibility(VISIBLE);
                // A single space replaces a missing URL so the loader never receives null.
                String logoUrl = " ";
                if (appInfo.getIconUrl() != null) {
                    logoUrl = appInfo.getIconUrl();
                }
                ImageLoaderUtils.getInstance().displayHeader(logoUrl, iconView);
            }
            break;
            case AppInfo.TYPE_DOWNLOAD_MORE:
            {
                h5Badge.setVisibility(GONE);
                iconView.setImageResource(R.drawable.icon_get_more_games);
            }
            break;
        }
    }

    /**
     * inherits from view/viewgroup
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * public APIs
     */
    public void setAppInfo(AppInfo appInfo) {
        // The cell redraws at once, so calling this twice with the same record repeats the icon
        // lookup or load.
        this.appInfo = appInfo;
        updateItemUi();
    }



}
