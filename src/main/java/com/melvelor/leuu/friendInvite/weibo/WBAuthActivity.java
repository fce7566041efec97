package com.melvelor.leuu.friendInvite.weibo;

import android.os.Bundle;
import android.widget.ListView;

import com.melvelor.leuu.friendInvite.bean.GetAddressBookRspDo;
import com.melvelor.leuu.friendInvite.bean.InviteRecord;
import com.melvelor.leuu.friendInvite.bean.InviteUsers;
import com.melvelor.leuu.main.CustomTitleActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Microblog friends to invite: the invite list's users that have a microblog id. Friends already
 * playing show as such; the others can be invited (WeiboShareHelper).
 */
public class WBAuthActivity extends CustomTitleActivity {
    private static final String TAG = WBAuthActivity.class.getSimpleName();

    private InviteWeiboFriendsAdapter adapter;

    private TopCallback inviteListCallback = new TopCallback(GetAddressBookRspDo.class) {
        public void onError(TopRspError error) {
            Logger.logError(TAG, "onError");
        }

        public void onAuthError(TopRspError error) {
            Logger.logError(TAG, "onAuthError");
        }

        public void onSuccess(JSONObject result, Object data) {
            ArrayList<InviteRecord> friends = new ArrayList<InviteRecord>();
            try {
                for (InviteUsers user : ((GetAddressBookRspDo) data).getGetAddressBookRsp().getInviteInfo().getInviteUserRst().getUsers()) {
                    if (user.getWeiboId() != null) {
                        InviteRecord record = new InviteRecord();
                        record.setPhone(user.getDegNickName());
                        record.setUserName(user.getName());
                        record.setAvatarUrl(user.getImage());
                        record.setStatus(user.getPlaying() ? InviteRecord.STATUS_DECLINED : InviteRecord.STATUS_PENDING);
                        friends.add(record);
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "__" + e);
            }
            adapter.setFriends(friends);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u5FAE\u535A\u597D\u53CB");
        adapter = new InviteWeiboFriendsAdapter(this, new ArrayList<InviteRecord>());
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        TopManager.getInstance().queryInviteList(new HashMap<String, String>(), inviteListCallback);
    }
}
