package android.taobao.windvane.jsbridge.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVPlugin;
import android.taobao.windvane.jsbridge.WVCallback;

import org.json.JSONObject;

/**
 * 网页拍照（takePhoto，请求码4001）或选图（choosePhoto，4002）；结果由宿主activity的onActivityResult转交回来，
 * 成功时回调{"url":图片地址}。
 */
public class WVCamera extends WVPlugin {

	private WVCallback pending;

	private Uri photoUri;

	@Override
	public boolean execute(String action, String params, WVCallback callback) {
		Intent intent;
		int requestCode;
		if ("takePhoto".equals(action)) {
			photoUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			requestCode = 4001;
		} else if ("choosePhoto".equals(action)) {
			intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			requestCode = 4002;
		} else {
			return false;
		}
		pending = callback;
		((Activity) mContext).startActivityForResult(intent, requestCode);
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pending == null) {
			return;
		}
		Uri result = requestCode == 4001 ? photoUri : (data != null ? data.getData() : null);
		if (resultCode == Activity.RESULT_OK && result != null) {
			pending.success("{\"url\":" + JSONObject.quote(result.toString()) + "}");
		} else {
			if (requestCode == 4001 && photoUri != null) {
				mContext.getContentResolver().delete(photoUri, null, null);
			}
			pending.failure("{}");
		}
		pending = null;
		photoUri = null;
	}
}
