package com.melvelor.leuu.friendInvite.contact;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvelor.leuu.friendInvite.CustomTitleFragmentForInviteFriend;
import com.melvelor.leuu.friendInvite.ShareMsgGetter;
import com.melvelor.leuu.friendInvite.bean.InviteContact;
import com.melvelor.leuu.main.CustomTitleOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the phone's contacts; tapping one opens an SMS to all of that contact's numbers with the
 * address-book invite text.
 */
public class InviteContactFragmentWithLocal extends CustomTitleFragmentForInviteFriend {

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * One entry per display name, holding every number stored under it, in name order.
     */
    private List<InviteContact> loadContacts() {
        Map<String, InviteContact> contacts = new LinkedHashMap<String, InviteContact>();
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                InviteContact contact = contacts.get(name);
                if (contact == null) {
                    contact = new InviteContact();
                    contact.setNickName(name);
                    contact.setPhoneNumbers(new ArrayList<String>());
                    contacts.put(name, contact);
                }
                contact.getPhoneNumbers().add(cursor.getString(1));
            }
            cursor.close();
        }
        return new ArrayList<InviteContact>(contacts.values());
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
        final List<InviteContact> contacts = loadContacts();
        List<String> names = new ArrayList<String>();
        for (InviteContact contact : contacts) {
            names.add(contact.getNickName());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                invite(contacts.get(position));
            }
        });
        return listView;
    }
}
