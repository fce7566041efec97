/*
 * Shows a forced-update prompt and then tracks the download it starts. After inflation,
 * onFinishInflate binds the child views. setUpdateInfo fills in the texts and registers a local
 * broadcast receiver. A click on the action button swaps the message for the progress area and
 * asks AppDownloadManager to download this app's own package. Progress and finish broadcasts for
 * that package then update the bar, percentage, size text and button label. The receiver is
 * dropped on detach and registered again on attach if update info was already set.
 */
package com.melvelor.leuu.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;
import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;
import com.melvelor.leuu.setting.UpdateRspDo;
import com.melvelor.leuu.utils.Logger;

public class AppForceUpdateView extends LinearLayout implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private View downloadLayout;
    /**
     * These four views are package-private and filled by bindViews; the receiver null-checks three
     * of them before use.
     */
    ProgressBar progressBar;
    TextView sizeText;
    TextView progressText;
    Button actionButton;

	private UpdateRspDo.UpdateResult updateInfo;
	private Context context;

	public AppForceUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Shared by registerReceiver and onDetachedFromWindow, so the same instance is what gets
	 * unregistered.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START".equalsIgnoreCase(action)){
                // nothing to show until progress arrives
            } else if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS".equalsIgnoreCase(action)){
                AppDownloadProgressIntent progressIntent = AppDownloadProgressIntent.fromIntent(intent);
                Logger.logInfo("Dorvan", " "+progressIntent.process);
                Logger.logInfo("Dorvan", " "+progressIntent.packageName);
                // Broadcasts for other packages are ignored; startDownload requests the download
                // under this app's own package name, so only that download moves this view.
                if (!AppForceUpdateView.this.context.getPackageName().equals(progressIntent.packageName)) {
                    return;
                }
                
                if (progressText != null){
                    progressText.setText(progressIntent.process+"%");
                }
                
                if (progressBar != null){
                    progressBar.setProgress(progressIntent.process);
                }
                
                if (sizeText != null){
                    // The size shown is a fixed 6.5 MB scaled by the percentage, not the real file
                    // size; for process 40 this gives 6.5*40/100 = 2.6, shown as "2.6/6.5M".
                    double size = 6.5*progressIntent.process/100;
                    String content = ""+size;
                    sizeText.setText(content+"/6.5M");
                }
            } else if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED".equalsIgnoreCase(action)
                    && AppForceUpdateView.this.context.getPackageName().equals(AppDownloadProgressIntent.fromIntent(intent).packageName)){
                // Unlike the progress branch, this one uses progressText and actionButton without
                // null checks, so it relies on bindViews having run.
                progressText.setText("100%");
                actionButton.setText("安装更新");
            }
        }
    };
	
	/**
	 * Must run after inflation, because findViewById only finds children once the layout has been
	 * inflated; the later methods depend on these fields.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		sizeText = (TextView) findViewById(R.id.size);
		progressText = (TextView) findViewById(R.id.progressTv);
		downloadLayout = findViewById(R.id.download_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		actionButton = (Button) findViewById(R.id.force_update_bt);
		
		actionButton.setOnClickListener(this);
	}

	private void startDownload() {
		// The cast requires that the view was created with an Activity context, or it throws
		// ClassCastException.
		Activity activity = (Activity) context;
		messageView.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);
		actionButton.setText("下载更新");
		
		AppDownloadManager.getInstance(activity)
				.requestDownload(updateInfo.getDownloadUrl(), activity.getPackageName(), context.getString(R.string.text_intro_default), 0L);
	}

	@Override
	public void onClick(View v) {
		// Every click on the action button calls startDownload, whatever label the button shows at
		// the time.
		switch (v.getId()) {
		case R.id.force_update_bt:
			startDownload();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	/**
	 * Must be called after inflation, since it writes to views that bindViews set; a null result
	 * is ignored and leaves the view unchanged.
	 */
	public void setUpdateInfo(UpdateRspDo.UpdateResult result) {
		if (result != null) {
			updateInfo = result;
			titleView.setText(result.getTitle());
			messageView.setText(result.getMsg());
			actionButton.setText(result.getRightBtnTv());
			
			// Resets to the message state in case a download had already switched the view to the
			// progress layout.
			messageView.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
			
			registerReceiver();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers only when update info exists, so a view attached before setUpdateInfo stays
		// unregistered until that call.
		if (updateInfo != null) {
			registerReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
		super.onDetachedFromWindow();
	}

	private void registerReceiver() {
		// Unregistering first keeps the receiver from being registered twice when both
		// setUpdateInfo and onAttachedToWindow call this.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
		IntentFilter filter = new IntentFilter();
		filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED");
		
		LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, filter);
	}
}
