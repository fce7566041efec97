package com.melvelor.leuu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdviceFragmentTest extends ServerTest {
    private static Activity openFeedbackPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(caller, SettingsAdviceFragment.class, null);
        return Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anEmptyFormIsRefused() {
        Activity page = openFeedbackPage();
        page.findViewById(R.id.fl_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入意见反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFilledFormReachesTheServer() throws InterruptedException {
        Activity page = openFeedbackPage();
        ((EditText) page.findViewById(R.id.input_content)).setText("The mall page loads slowly");
        page.findViewById(R.id.fl_right).performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInUsersFeedbackCarriesTheirId() throws InterruptedException {
        signIn("token-1001");
        await(Login::isLoggedIn);
        Activity page = openFeedbackPage();
        ((EditText) page.findViewById(R.id.input_content)).setText("The mall page loads slowly");
        page.findViewById(R.id.fl_right).performClick();
        await(page::isFinishing);
        List<Map<String, String>> sent = server.feedback();
        assertEquals("1001", sent.get(sent.size() - 1).get("user_id"));
    }

    @Test
    public void aUserWhoSignsInWhileTheSettingsAreOpenCanLogOut() throws InterruptedException {
        Login.logout();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(caller, SettingsFragment.class, null);
        ActivityController<FragmentContainerActivity> settings = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();

        signIn("token-1001");
        await(Login::isLoggedIn);
        settings.pause().resume();
        View logout = settings.get().findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertNotNull(PopupDialogManager.instance.getDialog());
        PopupDialogManager.instance.getDialog().findViewById(R.id.btn_logout).performClick();
        assertFalse(Login.isLoggedIn());
    }
}
