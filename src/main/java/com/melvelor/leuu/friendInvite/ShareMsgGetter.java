/*
 * Process-wide cache of invite message templates fetched from the server through TopManager.
 * requestInviteMsgs asks for the weibo, addressbook and weixin template types. On success the
 * callback stores each message in inviteMsgMap under its lower-cased template type, and the
 * getters read from that map. Until a template has arrived, the text getters fall back to "default
 * msg". Errors are only logged and leave the map unchanged.
 */
package com.melvelor.leuu.friendInvite;

import android.content.Context;

import com.melvelor.leuu.friendInvite.bean.GetInviteMsgRspDo;
import com.melvelor.leuu.friendInvite.bean.InviteMsg;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareMsgGetter {
  static final String TAG = ShareMsgGetter.class.getSimpleName();
  private Context context = null;
  private HashMap<String, InviteMsg> inviteMsgMap = new HashMap();
  private static ShareMsgGetter instance = null;

  private ShareMsgGetter() {
  }

  /**
   * synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized ShareMsgGetter getInstance() {
    if (instance == null) {
      instance = new ShareMsgGetter();
    }
    return instance;
  }

  /**
   * Entries are added or overwritten but never removed, so templates from an earlier response stay
   * if a later one omits them. Messages without a template type are skipped.
   */
  private void parseInviteMsgs(List<InviteMsg> inviteMsgs) {
    Logger.logDebug(TAG, "parseInviteMsg");
    if (inviteMsgs != null) {
      Iterator itr = inviteMsgs.iterator();
      while (itr.hasNext()) {
        InviteMsg msg = (InviteMsg)itr.next();
        if (msg.getTemplate_type() != null) {
          // Lower-casing makes "WeiBo" and "weibo" the same key, matching the lower-case names the
          // getters look up.
          String temKey = msg.getTemplate_type().toLowerCase();
          inviteMsgMap.put(temKey, msg);
          Logger.logDebug(TAG, "put key:" + temKey + " value:" + msg);
        }
      }
    }
  }

  public InviteMsg getInviteMsg(String temkey)
  {
    // Returns null for an unknown key or before any successful response.
    return this.inviteMsgMap.get(temkey);
  }

  public String replaceGameUrl(String dst, String url) {
    // Example: "Join ${gameUrl}" with url "x" gives "Join x". A null dst or url returns dst
    // unchanged.
    if ((dst != null) && (dst.contains("${gameUrl}")) && (url != null)) {
      dst = dst.replace("${gameUrl}", url);
    }
    return dst;
  }
  public String getWeiboMsg() { InviteMsg inviteMsg = getInviteMsg("weibo");
    if (inviteMsg != null) {
      return replaceGameUrl(inviteMsg.getTemplate(), inviteMsg.getGame_url());
    }
    return "default msg";
  }

  public String getAddressBookMsg() {
    InviteMsg inviteMsg = getInviteMsg("addressbook");
    if (inviteMsg != null) {
      return replaceGameUrl(inviteMsg.getTemplate(), inviteMsg.getGame_url());
    }
    return "default msg";
  }

  public InviteMsg getWeixinMsg() {
    return getInviteMsg("weixin");
  }

  public void requestInviteMsgs() {
    Map paramsMap;
    TopCallback appCallBack;
    paramsMap = new HashMap();
    paramsMap.put("template_types", "weibo,addressbook,weixin");
    paramsMap.put("app_id", "123456");

    appCallBack =  new TopCallback(GetInviteMsgRspDo.class) {
      public void onError(TopRspError error) {
        Logger.logError(ShareMsgGetter.TAG, "onError");
      }

      public void onAuthError(TopRspError error) {
        Logger.logError(ShareMsgGetter.TAG, "onAuthError");
      }

      public void onSuccess(JSONObject result, Object anything) {
        Logger.logDebug(ShareMsgGetter.TAG, "--" + result);
        List inviteMsgs = null;
        GetInviteMsgRspDo rsp = (GetInviteMsgRspDo)anything;
        try {
          // A null anywhere along this chain throws and is caught, leaving inviteMsgs null, which
          // parseInviteMsgs treats as nothing to store.
          inviteMsgs = rsp.getInviteMsgResult().getInviteMsgs().getInviteMsgList();
        } catch (Exception e) {
          Logger.logError(ShareMsgGetter.TAG, "__" + e);
        }
        ShareMsgGetter.this.parseInviteMsgs(inviteMsgs);
      }
    };
    TopManager.getInstance().queryTemplate(paramsMap, appCallBack);
  }
}
