package com.melvelor.leuu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.welcome.Scene;
import com.melvelor.leuu.welcome.ScreenConfig;
import com.melvelor.leuu.welcome.WelcomeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the local server, then the app from its manifest under
 * Robolectric, from the launcher activity to the main tabs. On the way it prints the visible texts of
 * each screen and saves a screenshot of each under <build dir>/screens. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends ServerTest {

    private static File screens;
    private int shot;

    @BeforeClass
    public static void makeScreensDir() throws Exception {
        // <build dir>/test-classes/robolectric.properties
        File testClasses = new File(AppStart.class.getResource("/robolectric.properties").toURI()).getParentFile();
        screens = new File(testClasses.getParentFile(), "screens");
        screens.mkdirs();
    }

    @Test
    public void start() throws Exception {
        Host.startServices();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launch);
        show(activity, null);
        while (!(activity instanceof MainTabActivity)) {
            Intent next = waitForNextActivity(activity);
            if (next == null) {
                System.out.println("stuck on " + activity.getClass().getSimpleName());
                return;
            }
            activity = launch(next);
            if (findSurface(activity.getWindow().getDecorView()) instanceof WelcomeView)
                playIntro(activity);
            else
                show(activity, null);
        }
        MainTabActivity tabs = (MainTabActivity) activity;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("back key on the dialog");
            dialog.onBackPressed();
        }
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
        for (int index : new int[] {0, 2}) {
            System.out.println("tap on tab " + index);
            tabStrip.getChildAt(index).performClick();
            settle(tabs, 1500);
            show(tabs, "tab " + index);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity, 1500);
        return activity;
    }

    /** The surface appears, then the button is tapped once per scene; the third tap ends the intro. */
    private void playIntro(Activity intro) throws Exception {
        WelcomeView view = (WelcomeView) findSurface(intro.getWindow().getDecorView());
        view.surfaceCreated(view.getHolder());
        float x = (250 + 110) * ScreenConfig.scaleX, y = (1000 + 60) * ScreenConfig.scaleY;
        for (int scene = 1; scene <= 3; scene++) {
            show(intro, "scene " + scene);
            long now = SystemClock.uptimeMillis();
            intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            intro.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Lets the app run for the given time: the main looper's clock moves on with the real one, and the
     * screen is drawn every 50 ms as a display would (scroll animations advance while drawing).
     */
    private static void settle(Activity activity, long millis) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (decor.getWidth() > 0)
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
    }

    /** Prints the visible texts and saves the screen as a PNG. */
    private void show(Activity activity, String part) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        String name = activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")");
        System.out.println("== " + name + ": " + texts);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View surface = findSurface(decor);
        if (surface instanceof WelcomeView)
            drawScenes((WelcomeView) surface, canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog is a window of its own above the activity: dimmed screen, then the dialog at its gravity.
            View window = dialog.getWindow().getDecorView();
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(window, dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
            canvas.drawColor(0x99000000);
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f,
                    bottom ? decor.getHeight() - window.getHeight() : (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    private static View findSurface(View view) {
        if (view instanceof SurfaceView)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * A SurfaceView's pixels live in its own surface, which Robolectric does not give it: the intro's
     * frames (white, then each scene) are drawn here as its render loop does, until the slide settles.
     */
    private static void drawScenes(WelcomeView view, Canvas canvas) throws Exception {
        Scene[] scenes = new Scene[3];
        for (int i = 0; i < 3; i++) {
            Field field = WelcomeView.class.getDeclaredField("scene" + (i + 1));
            field.setAccessible(true);
            scenes[i] = (Scene) field.get(view);
        }
        if (scenes[0] == null)
            return;
        for (int frame = 0; frame < 6; frame++) {
            canvas.drawColor(Color.WHITE);
            for (Scene scene : scenes)
                scene.scroll(canvas);
        }
    }
}
