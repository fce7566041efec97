package com.melvelor.leuu.friendInvite.contact;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.friendInvite.CustomTitleFragmentForInviteFriend;
import com.melvelor.leuu.friendInvite.ShareMsgGetter;
import com.melvelor.leuu.friendInvite.bean.AddressBook;
import com.melvelor.leuu.friendInvite.bean.AddressBookFriend;
import com.melvelor.leuu.friendInvite.bean.GetAddressBookRspDo;
import com.melvelor.leuu.friendInvite.bean.InviteContact;
import com.melvelor.leuu.friendInvite.bean.InviteRecord;
import com.melvelor.leuu.friendInvite.bean.InviteUsers;
import com.melvelor.leuu.friendInvite.bean.UserInfoReportRspDo;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.DeviceInfo;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads the phone's contacts as the address book while the finding-friends page shows, then lists
 * the server's answer for the phone's numbers, each beside the contact's own name: friends already
 * playing, and friends to invite by SMS with the address-book invite text.
 */
public class InviteContactFragmentWithLocal extends CustomTitleFragmentForInviteFriend {
    private static final String TAG = InviteContactFragmentWithLocal.class.getSimpleName();

    /** The phone's contacts, by each of their numbers. */
    private Map<String, InviteContact> contacts = new HashMap<String, InviteContact>();
    /** The server's answer for the phone's numbers, and each row's invite state. */
    private ArrayList<InviteUsers> users = new ArrayList<InviteUsers>();
    private ArrayList<InviteRecord> records = new ArrayList<InviteRecord>();

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return users.size();
        }

        public Object getItem(int position) {
            return users.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_invite_friends, null);
            }
            InviteUsers user = users.get(position);
            final InviteRecord record = records.get(position);
            final InviteContact contact = contacts.get(record.getPhone());
            String text = contact.getNickName();
            if (user.getPlaying()) {
                text += "  " + user.getName() + (user.getSameGameList() == null ? "" : "  " + TextUtils.join(", ", user.getSameGameList()));
            }
            ((TextView) convertView.findViewById(R.id.item_recommend_friend_text)).setText(text);
            ImageLoaderUtils.getInstance().displayHeader(record.getAvatarUrl(),
                    (ImageView) convertView.findViewById(R.id.item_recommend_friend_head));
            Button btn = (Button) convertView.findViewById(R.id.item_friends_invite_btn);
            if (record.getStatus() == InviteRecord.STATUS_DECLINED) {
                btn.setText("\u6B63\u5728\u73A9");
                btn.setBackgroundResource(R.drawable.btn_invite_friends_online);
                btn.setOnClickListener(null);
                btn.setClickable(false);
            } else {
                boolean invited = record.getStatus() == InviteRecord.STATUS_ACCEPTED;
                btn.setText(invited ? "\u518D\u6B21\u9080\u8BF7" : "\u9080\u8BF7");
                btn.setBackgroundResource(invited ? R.drawable.btn_weibo_invited_friends : R.drawable.btn_weibo_invite_friends);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        invite(contact);
                        record.setStatus(InviteRecord.STATUS_ACCEPTED);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    };

    private TopCallback inviteListCallback = new TopCallback(GetAddressBookRspDo.class) {
        public void onError(TopRspError error) {
            showFailure();
        }

        public void onAuthError(TopRspError error) {
            showFailure();
        }

        public void onSuccess(JSONObject result, Object data) {
            if (data == null) {
                return;
            }
            dismissFindingFriendPage();
            users.clear();
            records.clear();
            try {
                for (InviteUsers user : ((GetAddressBookRspDo) data).getGetAddressBookRsp().getInviteInfo().getInviteUserRst().getUsers()) {
                    if (user.getPhone() != null && contacts.containsKey(user.getPhone())) {
                        InviteRecord record = new InviteRecord();
                        record.setPhone(user.getPhone());
                        record.setAvatarUrl(user.getImage());
                        record.setStatus(user.getPlaying() ? InviteRecord.STATUS_DECLINED : InviteRecord.STATUS_PENDING);
                        users.add(user);
                        records.add(record);
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "__" + e);
            }
            adapter.notifyDataSetChanged();
        }
    };

    private TopCallback reportCallback = new TopCallback(UserInfoReportRspDo.class) {
        public void onError(TopRspError error) {
            showFailure();
        }

        public void onAuthError(TopRspError error) {
            showFailure();
        }

        public void onSuccess(JSONObject result, Object data) {
            UserInfoReportRspDo rsp = (UserInfoReportRspDo) data;
            if (rsp != null && rsp.getUploadRsp() != null && Boolean.TRUE.equals(rsp.getUploadRsp().getValue())) {
                TopManager.getInstance().queryInviteList(new HashMap<String, String>(), inviteListCallback);
            } else if (rsp != null) {
                showFailure();
            }
        }
    };

    private void showFailure() {
        dismissFindingFriendPage();
        showErrorContent(AligameApplication.getApplication().getString(R.string.toast_service_error));
    }

    /**
     * One friend per display name, holding every number stored under it, in name order; fills
     * contacts by number.
     */
    private List<AddressBookFriend> loadContacts() {
        Map<String, InviteContact> byName = new LinkedHashMap<String, InviteContact>();
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                InviteContact contact = byName.get(name);
                if (contact == null) {
                    contact = new InviteContact();
                    contact.setNickName(name);
                    contact.setPhoneNumbers(new ArrayList<String>());
                    byName.put(name, contact);
                }
                contact.getPhoneNumbers().add(cursor.getString(1));
                contacts.put(cursor.getString(1), contact);
            }
            cursor.close();
        }
        List<AddressBookFriend> friends = new ArrayList<AddressBookFriend>();
        for (InviteContact contact : byName.values()) {
            AddressBookFriend friend = new AddressBookFriend();
            friend.setName(contact.getNickName());
            friend.setPhoneNumbers(contact.getPhoneNumbers());
            friends.add(friend);
        }
        return friends;
    }

    private void invite(InviteContact contact) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", contact.getPhoneNumbers())));
        intent.putExtra("sms_body", ShareMsgGetter.getInstance().getAddressBookMsg());
        startActivity(intent);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleOption(new CustomTitleOption.Builder()
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setTitle("\u901A\u8BAF\u5F55\u597D\u53CB")
                .setLeftClickListener(backClickListener).build());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Runs once the page is in its container, where the finding-friends page can anchor. An empty
     * address book uploads nothing: the page says so.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<AddressBookFriend> friends = loadContacts();
        if (friends.isEmpty()) {
            showErrorContent("\u901A\u8BAF\u5F55\u91CC\u8FD8\u6CA1\u6709\u8054\u7CFB\u4EBA");
            return;
        }
        showFindingFriendPage();
        AddressBook book = new AddressBook();
        if (!TextUtils.isEmpty(Login.getNickName())) {
            book.setOwnerUserId(Long.parseLong(Login.getNickName()));
        }
        book.setOwnerPhoneNum1(((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        book.setDeviceId(DeviceInfo.deviceId);
        book.setAllFriends(friends);
        Map<String, String> params = new HashMap<String, String>();
        params.put("address_book", JSON.toJSONString(book));
        TopManager.getInstance().reportUserInfo(params, reportCallback);
    }
}
