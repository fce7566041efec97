/*
 * About-us screen with a back title bar, three contact buttons and an underlined website link.
 * Each contact button copies a contact id string to the clipboard, shows a centred toast and
 * records a statistics event. onClick dispatches by view id. The link opens
 * SettingWebPageFragment, passing the website address as the URL and the host name as the title.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.utils.StatisticsManager;

public class SettingsAboutUsFragment extends CustomTitleFragment implements View.OnClickListener {

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar() {
		CustomTitleOption option = new CustomTitleOption.Builder()
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle("关于我们")
				.setLeftClickListener(backClickListener)
				.build();
		setTitleOption(option);
	}

	/**
	 * A null toastContent falls back to a default copied message; every caller here passes its own
	 * resource string.
	 */
	private void copyToClipboard(String text, String toastContent) {
		// Uses the older android.text.ClipboardManager, whose setText stores plain text;
		// getActivity must be non-null, so this works only while the fragment is attached.
		ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text);
		if (toastContent == null) {
			toastContent = "已复制到剪贴板";
		}
		Toast toast = Toast.makeText(getActivity(), toastContent, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	private void bindViews(View rootView) {

		View btnWechat = rootView.findViewById(R.id.btn_wechat);
		btnWechat.setOnClickListener(this);
		View btnQQ = rootView.findViewById(R.id.btn_qq);
		btnQQ.setOnClickListener(this);
		View btnYixin = rootView.findViewById(R.id.btn_yixin);
		btnYixin.setOnClickListener(this);
		TextView textView = (TextView) rootView.findViewById(R.id.website);
		// The host string is wrapped in u tags and parsed by Html.fromHtml so that it shows
		// underlined like a link.
		textView.setText(Html.fromHtml("<u>"+getString(R.string.alliance_host)+"</u>"));
		textView.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return "gywm";
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout_ attributes on the XML root are not turned into layout
		// params.
		View root = inflater.inflate(R.layout.act_about_us, null);
		setupTitleBar();
		bindViews(root);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_wechat:
				copyToClipboard(getString(R.string.wechat_number), getString(R.string.add_wechat_tip));
				StatisticsManager.trackButtonClick("sz-gywm-wx");
				break;
			case R.id.btn_qq:
				copyToClipboard(getString(R.string.qq_number), getString(R.string.add_qq_group_tip));
				StatisticsManager.trackButtonClick("sz-gywm-qq");
				break;
			case R.id.btn_yixin:
				StatisticsManager.trackButtonClick("sz-gywm-yx");
				copyToClipboard(getString(R.string.yixin_id), getString(R.string.yixin_id_tip));
				break;
			// Unlike the contact buttons, this click records no statistics event.
			case R.id.website:
				String webUrl = getString(R.string.website_address);
				String hostTitle = getString(R.string.alliance_host);
				SettingWebPageFragment.start(getActivity(), hostTitle, webUrl);
				break;
		}
	}
}
