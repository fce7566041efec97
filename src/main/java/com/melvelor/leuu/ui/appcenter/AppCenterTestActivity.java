/*
 * Test screen that sets its content layout and then attaches an AppCenter to a container in it;
 * the container lookup needs the content view set first.
 */
package com.melvelor.leuu.ui.appcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.melvelor.leuu.R;

public class AppCenterTestActivity extends Activity {
	private AppCenter appCenter = null;

	private void initAppCenter() {
		appCenter = new AppCenter(this);
		ViewGroup container = (ViewGroup) findViewById(R.id.appCenterCntainer);
		appCenter.attachTo(container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vodeowallcontainer);
		initAppCenter();
	}
}
