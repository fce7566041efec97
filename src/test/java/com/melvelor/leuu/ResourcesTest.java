package com.melvelor.leuu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void tabViewLayoutInflatesWithItsPinnedIds() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        LayoutInflater.from(root.getContext()).inflate(R.layout.main_tab_view, root);
        assertTrue(R.layout.main_tab_view == 2130903132);
        assertNotNull((ImageView) root.findViewById(2131362141));
    }
}
