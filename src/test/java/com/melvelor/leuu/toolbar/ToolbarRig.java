package com.melvelor.leuu.toolbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.toolbar.service.ToolbarUiService;
import com.melvelor.leuu.toolbar.ui.floating.bar.BarActivity;
import com.melvelor.leuu.toolbar.ui.floating.bar.BarFragment;
import com.melvelor.leuu.toolbar.ui.floating.bar.ToolbarItemViewGroup;
import com.melvelor.leuu.toolbar.utils.SizeHelper;
import com.melvelor.leuu.utils.PrefsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the toolbar the way the app does (ToolbarUiService, which binds AppMonitorService) and tears it down. */
public class ToolbarRig {
    public static final String GAME = "com.example.dragonquest";
    private static ServiceController<ToolbarUiService> toolbar;

    /** Stores GAME as a known game, puts the given packages on the task stack (top first) and starts the toolbar. */
    public static void start(String... tasks) {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.instance = null;
        DatabaseSession.getSession(app).getAppInfoDao().deleteAll();
        AppInfo game = new AppInfo();
        game.setPackageName(GAME);
        game.setName("Dragon Quest");
        game.setAppId(1L);
        game.setAppType(1);
        DatabaseSession.getSession(app).getAppInfoDao().insert(game);
        setTasks(tasks);
        toolbar = Robolectric.buildService(ToolbarUiService.class).create();
    }

    /** Starts the toolbar over GAME, waits for the bar (it opens on the first run) and clicks its item at the position. */
    public static void openBarAndClickItem(int position) {
        start(GAME);
        idleUntil(() -> ToolbarMgr.instance.isBarShowing());
        ToolbarItemViewGroup items = ((BarFragment) ((BarActivity) ToolbarMgr.instance.getBarFloating())
                .getTopFloatingFragment()).getToolbarItemViewGroup();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (Integer.valueOf(position).equals(item.getTag(R.id.tagForItem))) item.performClick();
        }
    }

    public static void setTasks(String... packages) {
        List<ActivityManager.RunningTaskInfo> list = new ArrayList<>();
        for (String pkg : packages) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(pkg, pkg + ".Main");
            list.add(task);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(list);
    }

    /** Runs the main looper (in 100 ms steps) until the condition holds; fails after 5 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void stop() {
        ToolbarMgr.stopToolbar();
        if (toolbar != null) toolbar.destroy();
        toolbar = null;
        ToolbarMgr.instance = null;
        ToolbarPosHelper.instance = null;
        SizeHelper.instance = null;
        DatabaseSession.getSession(RuntimeEnvironment.getApplication()).getAppInfoDao().deleteAll();
    }

    /** The first WebView under the view. */
    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
