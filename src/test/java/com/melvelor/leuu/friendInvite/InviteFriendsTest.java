package com.melvelor.leuu.friendInvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.friendInvite.weibo.WBAuthActivity;
import com.melvelor.leuu.main.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;

/** Inviting friends as user 1001 against the local server, whose only other user, player_two (13800000002), is playing. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest extends ServerTest {
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The phone's contacts, as the contacts provider answers the app's phone-number query. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"Amy", "138-0000-0002"});
            cursor.addRow(new Object[]{"Bob", "13900000003"});
            cursor.addRow(new Object[]{"Cid", "13900000004"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private FragmentContainerActivity openInvitePage() throws Exception {
        restoreSession("token-1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(host, InviteFriendsFragment.class, null);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> ("Get UU and earn points with me: " + server.baseUrl() + "/files/invite.html")
                .equals(ShareMsgGetter.getInstance().getAddressBookMsg()));
        return page;
    }

    @Test
    public void contactsAreUploadedAndListedWithWhoPlays() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        FragmentContainerActivity page = openInvitePage();
        page.findViewById(R.id.ll_translation).performClick();
        // A half-sent request holds the local server's one dispatcher thread, so the upload stays in flight.
        Socket hold = new Socket(InetAddress.getLoopbackAddress(), URI.create(server.baseUrl()).getPort());
        hold.getOutputStream().write("POST /router/rest HTTP/1.1\r\n".getBytes());
        Thread.sleep(200);
        FragmentContainerActivity contacts = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow finding = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(finding.isShowing());
        assertNotNull(finding.getContentView().findViewById(R.id.findingfriend_default_text));
        hold.close();

        final ListView list = findList(contacts.getWindow().getDecorView());
        await(() -> list.getAdapter().getCount() == 3);
        assertFalse(finding.isShowing());
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts[i] = ((TextView) row.findViewById(R.id.item_recommend_friend_text)).getText() + " / "
                    + ((Button) row.findViewById(R.id.item_friends_invite_btn)).getText();
        }
        assertEquals("Amy  player_two  Speed Race / \u6B63\u5728\u73A9", texts[0]);
        assertEquals("Bob / \u9080\u8BF7", texts[1]);
        assertEquals("Cid / \u9080\u8BF7", texts[2]);

        View bob = list.getAdapter().getView(1, null, list);
        bob.findViewById(R.id.item_friends_invite_btn).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000003", sms.getDataString());
        assertEquals(ShareMsgGetter.getInstance().getAddressBookMsg(), sms.getStringExtra("sms_body"));
        assertEquals("\u518D\u6B21\u9080\u8BF7",
                ((Button) list.getAdapter().getView(1, null, list).findViewById(R.id.item_friends_invite_btn)).getText().toString());
    }

    @Test
    public void templatesArriveAndMicroblogFriendsAreListed() throws Exception {
        FragmentContainerActivity page = openInvitePage();
        String gameUrl = server.baseUrl() + "/files/invite.html";
        await(() -> ("I earn points while I play. Join me: " + gameUrl).equals(ShareMsgGetter.getInstance().getWeiboMsg()));

        PackageInfo microblog = new PackageInfo();
        microblog.packageName = "com.sina.weibo";
        shadowOf(page.getPackageManager()).installPackage(microblog);
        page.findViewById(R.id.ll_weibo).performClick();
        WBAuthActivity friends = Robolectric.buildActivity(WBAuthActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView list = findList(friends.getWindow().getDecorView());
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player_two", ((TextView) row.findViewById(R.id.item_recommend_friend_text)).getText().toString());
        assertEquals("\u6B63\u5728\u73A9", ((Button) row.findViewById(R.id.item_friends_invite_btn)).getText().toString());
    }
}
