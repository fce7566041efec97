/*
 * Shows a login reminder screen inflated from task_login_remind_fragment and attaches a click
 * listener to its login button. onCreate and onPause only call the base Fragment.
 */
package com.melvelor.leuu.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

public class LoginRemindFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.task_login_remind_fragment,
				container, false);
		Button loginBtn = (Button) rootView.findViewById(R.id.id_login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.logDebug("roy", "shuld jump to login view");
			}
		});
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
