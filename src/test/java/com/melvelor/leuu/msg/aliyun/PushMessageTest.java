package com.melvelor.leuu.msg.aliyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cchannel.core.support.ChannelConstants;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.mainpage.LotteryFakeActivity;
import com.melvelor.leuu.msg.aliyun.events.MsgListener;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channel messages reach the app's declared push receiver, whose handler acts on the payload's action. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static void push(String payload) {
        Intent message = new Intent(ChannelConstants.MESSAGE_ACTION)
                .putExtra(ChannelConstants.MESSAGEID, 7L)
                .putExtra(ChannelConstants.MESSAGE_DATA, payload.getBytes());
        AligameApplication.getApplication().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMessagePushRaisesTheBadge() {
        final int[] count = {-1};
        MsgManager.getInstance().asObservable().addListener(new MsgListener() {
            public void onReceiveNewMsg(int msgType, int msgCount) {
                count[0] = msgCount;
            }

            public void onMsgReaded() {
            }
        });
        push("{\"action\":101}");
        assertEquals(0, count[0]);
        assertTrue(PrefsManager.getInstance().hasNewMsg());
    }

    @Test
    public void lotteryPushOpensTheLotteryScreen() {
        push("{\"action\":102,\"params\":\"\"}");
        Intent started = shadowOf((Application) AligameApplication.getApplication()).getNextStartedActivity();
        assertEquals(LotteryFakeActivity.class.getName(), started.getComponent().getClassName());
    }
}
