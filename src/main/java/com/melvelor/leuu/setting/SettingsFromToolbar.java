/*
 * Shows two switches backed by UserSettings, one for message notices and one for the auto-dock
 * flag. Each toggle saves its value, notifies ToolbarMgr and logs an open or close event.
 * createContentView inflates the layout and sets the title bar, whose right-hand text finishes the
 * activity. onViewCreated then loads the saved values into the switches and hides the other rows.
 */
package com.melvelor.leuu.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.UserSettings;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.StatisticsManager;

public class SettingsFromToolbar extends CustomTitleFragment {

	private UISwitchButton messageRemindSwitch;
	private UISwitchButton hideWindowSwitch;
	private Boolean remindEnabled;
	private Boolean hideWindowEnabled;
	
	private View dividerView;
	private View item1;
	private LinearLayout item2;
	private LinearLayout item3;
	
	private static String userInfosKey = "Setting_user_infos";
	
	private void setupTitleBar() {
		setTitleOption(new CustomTitleOption.Builder()
				.setRightText(getResources().getString(R.string.ic_menu_setting))
				.setTitle("设置")
				.setRightClickListener(backListener).build());
	}
	
	private void initViews(View baseView) {
		setupTitleBar();
	}
	
	/**
	 * Set when the instance is created, so it is already assigned when setupTitleBar runs from
	 * createContentView.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	@Override
	public String getPageName() {
		return "toolbar-sz";
	}

	@Override
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Read once when the view is created, so a change made elsewhere later shows only after
		// the view is rebuilt.
		remindEnabled = UserSettings.isMsgNoticeEnabled(getActivity());
		hideWindowEnabled = UserSettings.isAutoDockUpdated(getActivity());
		messageRemindSwitch = (UISwitchButton) view.findViewById(R.id.toolbar_setting_messageremind_switch);
		messageRemindSwitch.setChecked(remindEnabled);
		messageRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button,
					boolean isChecked) {
				UserSettings.setMsgNoticeEnabled(getActivity(), isChecked);
				// The setting is saved before ToolbarMgr is notified, so anything that rereads it
				// during notification sees the new value.
				ToolbarMgr.instance.notifyMsgNoticeUpdated();
				if(isChecked)
					StatisticsManager.trackButtonClick("toolbar-xxtx-dk");
				else
					StatisticsManager.trackButtonClick("toolbar-xxtx-gb");
			}
		});
		
		hideWindowSwitch = (UISwitchButton) view.findViewById(R.id.toolbar_setting_hidewindow_switch);
		hideWindowSwitch.setChecked(hideWindowEnabled);
		hideWindowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button,
					boolean isChecked) {
				// Same order as the message switch: save first, then notify ToolbarMgr, then log.
				UserSettings.setAutoDockUpdated(getActivity(), isChecked);
				ToolbarMgr.instance.notifyAutoDockUpdated();
				if(isChecked)
					StatisticsManager.trackButtonClick("toolbar-ycxfc-dk");
				else
					StatisticsManager.trackButtonClick("toolbar-ycxfc-gb");
			}
		});

		//隐藏其余设置项
		dividerView = view.findViewById(R.id.toolbar_setting_divider);
		item1 = view.findViewById(R.id.toolbar_setting_item1);
		item2 = (LinearLayout)view.findViewById(R.id.toolbar_setting_item2);
		item3 = (LinearLayout)view.findViewById(R.id.toolbar_setting_item3);
		// INVISIBLE keeps the space of the three rows in the layout, unlike GONE.
		item1.setVisibility(View.INVISIBLE);
		item2.setVisibility(View.INVISIBLE);
		item3.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View baseView = inflater.inflate(R.layout.toolbar_setting, null);

		initViews(baseView);

		return baseView;
	}

}
