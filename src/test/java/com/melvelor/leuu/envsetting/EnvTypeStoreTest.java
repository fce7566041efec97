package com.melvelor.leuu.envsetting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvTypeStoreTest extends ServerTest {
    @Test
    public void savedEnvironmentIsAppliedAtStart() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(101, Constants.envTag);

        EnvTypeStore.saveEnvType(context, 103);
        EnvTypeStore.setDefaultEnv(context);
        assertEquals(103, Constants.envTag);
        assertEquals("YOUR_DAILY_APP_KEY", Constants.appKey);
        Constants.setEnvironment(101);
    }
}
