package com.melvelor.leuu.friendInvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.friendInvite.weibo.WBAuthActivity;
import com.melvelor.leuu.main.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inviting friends as user 1001 against the local server, whose only other user, player_two, is playing. */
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

    @Test
    public void templatesArriveAndMicroblogFriendsAreListed() throws Exception {
        restoreSession("token-1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(host, InviteFriendsFragment.class, null);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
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
