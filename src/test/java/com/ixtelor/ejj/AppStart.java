package com.ixtelor.ejj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelor.ejj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android would do it: the backend stand-in on loopback (the app's default server
 * address), the application from the manifest, then the LAUNCHER activity; started activities
 * are started, and a finished one hands its result back to the one that started it. Prints the
 * texts of the screen the user is on and writes its picture to target/app-start.png.
 * -Dapp.taps="A,B" taps the views showing those texts one after the other, as a user would;
 * "hint=text" types into the field with that hint ("@sms": the code sent to the number typed).
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppStart {

    private final Deque<Activity> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // the user allows what the app asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // a bound service answers as Android would
            Backend.hostMusicService();
            stack.push(Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
            follow();
            String taps = System.getProperty("app.taps", "");
            String typed = null;
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                show();
                String[] field = tap.trim().split("=", 2);
                View view = null;
                List<View> windows = windows();
                for (int w = windows.size() - 1; w >= 0 && view == null; w--) {
                    view = find(windows.get(w), field[0]);
                }
                if (view == null) {
                    throw new AssertionError("nothing shows " + field[0]);
                }
                if (field.length == 2) {
                    // "hint=text" types into the field; "@sms" is the code the SMS stand-in sent
                    // to the number typed before
                    String text = "@sms".equals(field[1]) ? server.lastSmsCode(typed) : field[1];
                    System.out.println("[app] type: " + field[0] + " = " + text);
                    ((TextView) view).setText(text);
                    typed = text;
                } else {
                    System.out.println("[app] tap: " + tap);
                    // a finger on the middle of the text
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                    long now = SystemClock.uptimeMillis();
                    View window = view.getRootView();
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                }
                follow();
            }
            show();
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, starts what was started and returns results of finished pages. */
    private void follow() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Activity top = stack.peek();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                System.out.println("[app] started: " + next);
                if (next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(type, next).setup().get());
                }
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                shadowOf(stack.peek()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
        }
    }

    private void show() throws Exception {
        Activity activity = stack.peek();
        System.out.println("[app] screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (View window : windows()) {
            if (window != root) {
                System.out.println("[app] over it: " + window.getClass().getSimpleName());
            }
            printTexts(window);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] picture: " + png.getAbsolutePath());
    }

    /** The windows of the page on top: its own, then its dialogs and pop-ups, bottom to top. */
    private List<View> windows() {
        Activity top = stack.peek();
        List<View> windows = new ArrayList<>();
        windows.add(top.getWindow().getDecorView());
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == top && view != windows.get(0) && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                windows.add(view);
            }
        }
        return windows;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null
                && text.equals(((TextView) view).getHint().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("[app] text: " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[app] hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
