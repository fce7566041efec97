/*
 * Runs callback-URL authorization on an AsyncTask background thread, then passes the integer
 * result to an optional listener on the main thread.
 */
package com.melvelor.leuu.login;

import android.os.AsyncTask;
import android.text.TextUtils;

public class AuthAsyncTask extends AsyncTask {
	private int errorCode;
	private AuthTaskFinishedListener listener;
	public AuthAsyncTask(int errorCode, AuthTaskFinishedListener listener) {
		this.errorCode = errorCode;
		this.listener = listener;
	}
	
	/**
	 * Missing or empty input gives 1002, the same code authorizeWithCallback returns on failure. A
	 * non-empty URL goes through the loose check, which skips the client id and package
	 * comparison.
	 */
	protected Integer authenticate(String... params) {
		if (null == params || params.length == 0) {
			return Integer.valueOf(1002);
		}
		String callbackBean = params[0];
		if (TextUtils.isEmpty(callbackBean)) {
			return 1002;
		}
		
		return Integer.valueOf(TbAuthManager.getInstance().authorizeFromUrlLoose(callbackBean));
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return authenticate((String[])params);
	}
	

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onAuthTaskFinished(result);
		}
	}
	@Override
	protected void onPostExecute(Object obj) {
		deliverResult((Integer)obj);
	}

	public interface AuthTaskFinishedListener {
		void onAuthTaskFinished(int result);
	}
	
}
