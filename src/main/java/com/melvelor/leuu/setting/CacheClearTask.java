/*
 * Clears the app cache off the UI thread for SettingsFragment and reads and writes that fragment's
 * fields directly. onPreExecute shows a spinner that cannot be cancelled. doInBackground clears
 * the cache and builds the result text. onPostExecute dismisses the spinner, shows the text as a
 * centred toast and recomputes the size label.
 */
package com.melvelor.leuu.setting;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;

class CacheClearTask extends AsyncTask<Object, Object, String> {

	final SettingsFragment fragment;
	View v;

	public CacheClearTask(SettingsFragment fragment,View v) {
		this.fragment = fragment;
		this.v=v;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		fragment.cacheManager.clearCache(fragment.getActivity());
		
		// cacheSize still holds the size measured before this clear, so the message reports the
		// space just freed.
		fragment.clearResultMessage = "清理成功，已释放" + fragment.cacheSize
				+ "MB" + "空间";
		return fragment.clearResultMessage;
	}

	@Override
	protected void onPostExecute(String result) {
		fragment.progressDialog.dismiss();
		Toast toast = Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_SHORT);  
	    toast.setGravity(Gravity.CENTER, 0, 0);  
	    toast.show();
	    
	    
	    
		fragment.cacheSizeMb = (double) fragment.cacheManager.getCacheSize(fragment.getActivity());
		// Converts bytes to megabytes (1024 × 1024): 5,242,880 bytes gives 5.0, which is shown as
		// "5.0MB" after rounding.
		fragment.cacheSizeMb = fragment.cacheSizeMb / 1048576;
		BigDecimal bd2 = new BigDecimal(fragment.cacheSizeMb);
		bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);
		fragment.cacheSize = bd2.floatValue();
		fragment.cacheSizeText.setText(fragment.cacheSize + "MB");
		
		v.requestLayout();
		v.invalidate();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog=ProgressDialog.show(fragment.getActivity(),null,"正在清理……", true, false);
		
	}
}
