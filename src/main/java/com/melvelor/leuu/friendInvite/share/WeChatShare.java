/*
 * Shares an invite message to a WeChat chat through the WeChat open SDK. A lazily created
 * singleton holds one IWXAPI registered with the app id at construction; share() pulls the current
 * WeChat template from ShareMsgGetter, builds a web-page message with the app logo as a PNG
 * thumbnail and sends it to the single-chat scene. With no template it shows a toast and sends
 * nothing.
 */
package com.melvelor.leuu.friendInvite.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.friendInvite.ShareMsgGetter;
import com.melvelor.leuu.friendInvite.bean.InviteMsg;
import com.melvelor.leuu.utils.Logger;

public class WeChatShare {
	private static final String TAG = WeChatShare.class.getSimpleName();

	private IWXAPI api = null;
	static private WeChatShare instance = null;

	private WeChatShare() {
		String appId = "YOUR_WECHAT_APP_ID";
		api = WXAPIFactory.createWXAPI(AligameApplication.getApplication(), appId, false);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * synchronized so two threads calling at once cannot each build and register an API object.
	 */
	static synchronized public WeChatShare getInstance() {
		if (instance == null) {
			instance = new WeChatShare();
		}
		return instance;
	}

	/**
	 * Appends the current time in milliseconds to the type, giving "webpage" followed by the
	 * millisecond count; two requests in the same millisecond get the same id.
	 */
	private String createTransactionId(String type) {
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return type + System.currentTimeMillis();
		}
	}

	private void shareWebPage() {
		Logger.logDebug(TAG, " shareWebPageViaWechat!");
		InviteMsg msg = ShareMsgGetter.getInstance().getWeixinMsg();
		if (msg == null) {
			Logger.logDebug(TAG, "shareWebPageViaWechat,msg == null");
			Toast.makeText(AligameApplication.getApplication(), "没有获取到分享消息", Toast.LENGTH_LONG).show();
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		String url = msg.getGame_url();
		// A template without a game URL is still shared, using a fixed default address.
		if (url == null) {
			Logger.logDebug(TAG, "url == null!!");
			url = "www.aliplay.com";
		}

		webpage.webpageUrl = url;
		WXMediaMessage wxMsg = new WXMediaMessage(webpage);
		wxMsg.title = msg.getTitle();
		wxMsg.description = msg.getTemplate();

		Bitmap bmp = BitmapFactory.decodeResource(AligameApplication.getApplication().getResources(),
				R.drawable.logo);
		// true recycles the decoded logo right after encoding, since only its thumbnail bytes are
		// needed.
		wxMsg.thumbData = BitmapUtils.toPngBytes(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("webpage");
		req.message = wxMsg;
		// WXSceneSession targets a single chat rather than the timeline or favorites.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		Logger.logDebug(TAG, " weixin send req!");
		// The outcome of the share is not reported back to this method.
		api.sendReq(req);

	}

	/**
	 * 分享 to 微信好友
	 */
	public void share() {
		shareWebPage();
	}
}
