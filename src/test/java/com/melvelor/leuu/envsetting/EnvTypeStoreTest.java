package com.melvelor.leuu.envsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnvTypeStoreTest extends ServerTest {
    /** The switcher's exit (System.exit, posted to the main looper) stays queued: the looper is not run after the tap. */
    @Test
    public void switcherStoresTheEnvironmentAndTheNextStartReadsItBack() {
        signIn("token-1001");
        assertTrue(Login.isLoggedIn());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EnvHelper.showEnvSettingDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.dev_button).performClick();
        assertFalse(Login.isLoggedIn());
        assertEquals(101, Constants.envTag);

        EnvTypeStore.setDefaultEnv(activity.getApplication()); // what AligameApplication's start runs
        assertEquals(104, Constants.envTag);
        assertEquals(server.baseUrl() + "/router/rest", Constants.topUrl);
        Constants.setEnvironment(101);
    }
}
