package com.melvelor.leuu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest extends ServerTest {
    public static class TitledFragment extends CustomTitleFragment {
        int lastKeyUpAction = -1;
        @Override public View createContentView(LayoutInflater i, ViewGroup c, Bundle s) {
            setTitleOption(new CustomTitleOption.Builder().setTitle(getPageType()).build()); // read in onCreate
            TextView body = new TextView(getActivity()); body.setText("body"); return body; }
        @Override public boolean handleKeyUp(int k, KeyEvent e) { lastKeyUpAction = e.getAction(); return true; }
    }
    private FragmentContainerActivity startContainer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle(); args.putString("key_page_type", "page_as_slide");
        FragmentContainerActivity.start(host, TitledFragment.class, args);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); return a; }
    @Test public void showsTheNamedFragmentUnderItsTitleBar() {
        FragmentContainerActivity a = startContainer();
        assertTrue(a.fragment instanceof TitledFragment);
        assertSame(a.fragment.getView().getParent(), a.findViewById(R.id.lin_container));
        assertEquals("page_as_slide", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("body", ((TextView) ((ViewGroup) a.findViewById(R.id.ll_contains_layout)).getChildAt(0)).getText().toString()); }
    @Test public void keyUpGoesToTheFragmentsKeyUpHandler() {
        FragmentContainerActivity a = startContainer();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(KeyEvent.ACTION_UP, ((TitledFragment) a.fragment).lastKeyUpAction);
        assertTrue(!a.isFinishing()); }
}
