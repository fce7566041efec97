package com.melvelor.leuu.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AwardDialogTest {
    @Test
    public void showsTheAwardedPoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        AwardDialog dialog = new AwardDialog(20);
        dialog.showAward(anchor);
        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(View.VISIBLE, dialog.awardText.getVisibility());
        assertEquals("+ 20\u79EF\u5206", dialog.awardText.getText().toString());
    }
}
