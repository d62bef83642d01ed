package com.ixtelor.ejj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixtelor.ejj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The start, as Android would do it: the backend stand-in on loopback (the app's default server
 * address), the application from the manifest, then the LAUNCHER activity. Started activities are
 * started (an implicit intent through the manifest's intent filters), the one below is paused and
 * stopped, and a finished one hands its result back to the one that started it for a result,
 * when that one comes back to the top and resumes. The phone holds two pictures in its Pictures folder
 * and a short video in its DCIM folder, whose length its media player and decoder report; a shown
 * video is played as the phone's player would. Prints each toast, the texts of the screen the user is on, and writes its
 * picture to target/app-start.png.
 * -Dapp.taps="A,B" does these steps one after the other, as a user would:
 * "text" taps the view showing that text (or that hint), "#id" the view with that id (a name
 * of lower-case letters, digits and "_");
 * "hint=text" or "#id=text" types into that field ("@sms": the code sent to the number typed);
 * "^text" (or "^#id") presses and holds that view (a long press);
 * "~value" turns the shown wheel (a picker's column) to that value;
 * "@action" presses the keyboard's action key (search, send, ...) in the field typed into last;
 * "@back" presses the back key (two in a row within a second);
 * "intent:..." hands the app an intent from outside it, in the form Intent.parseUri reads.
 * A view below the screen or cut
 * off by its list is scrolled into view first.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = {AppStart.Host.class, AppStart.Decoder.class})
public class AppStart {

    /** The page that started each intent, for the result that goes back to it. */
    private static final Map<Intent, Activity> CALLERS = new HashMap<>();

    /**
     * Back finishes a page through its own finish(), as Android's does (the host's shadow skips
     * it); each start is noted with the page that made it.
     */
    @Implements(Activity.class)
    public static class Host extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            real.finish();
        }

        @Implementation
        protected void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            CALLERS.put(intent, real);
            reflector(Starts.class, real).startActivityForResult(intent, requestCode, options);
        }
    }

    /** The phone's decoder reads the uploaded video as the one it was made from. */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String uri, Map<String, String> headers) {
            super.setDataSource(uri.endsWith(VIDEO) ? video().getPath() : uri, headers);
        }
    }

    @ForType(Activity.class)
    interface Starts {
        @Direct
        void startActivityForResult(Intent intent, int requestCode, Bundle options);
    }

    private static final int WIDTH = 480, HEIGHT = 800;
    /** The phone's video: its name, length and side (a square). */
    private static final String VIDEO = "VID_0001.mp4";
    private static final int VIDEO_MILLIS = 3000, VIDEO_SIDE = 64;

    /**
     * An activity on the task's stack, with the intent that started it, its request code, the
     * page that started it and the results that wait for this page to resume.
     */
    private static final class Page {
        final ActivityController<? extends Activity> controller;
        final Intent requested;
        final int requestCode;
        final Page caller;
        final List<Page> results = new ArrayList<>();
        boolean stopped;

        Page(ActivityController<? extends Activity> controller, Intent requested, int requestCode, Page caller) {
            this.controller = controller;
            this.requested = requested;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Deque<Page> stack = new ArrayDeque<>();
    private int toasts;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        Backend.pauseFrames();
        try {
            // the user allows what the app asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // a bound service answers as Android would
            Backend.hostMusicService();
            // a phone has pictures to pick: two plain ones in its Pictures folder
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            int[] colours = {Color.rgb(70, 130, 180), Color.rgb(205, 133, 63)};
            for (int i = 0; i < colours.length; i++) {
                Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                try (FileOutputStream out = new FileOutputStream(new File(pictures, "IMG_000" + (i + 1) + ".png"))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            recordVideo();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            stack.push(new Page(Robolectric.buildActivity(MainActivity.class, launcher).setup(), launcher, -1, null));
            follow(50);
            String taps = System.getProperty("app.taps", "");
            String typed = null;
            TextView field = null;
            String[] steps = taps.isEmpty() ? new String[0] : taps.split(",");
            for (int t = 0; t < steps.length; t++) {
                String tap = steps[t].trim();
                show(false);
                if (tap.startsWith("intent:")) {
                    // another app, or the notification shade, hands the app an intent
                    System.out.println("[app] from outside the app: " + tap);
                    start(Intent.parseUri(tap, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                } else if ("@back".equals(tap)) {
                    System.out.println("[app] back");
                    View window = windows().get(windows().size() - 1);
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if ("@action".equals(tap)) {
                    // the keyboard's action key shows the action the field asks for
                    int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    action = action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action;
                    System.out.println("[app] keyboard action " + action + " in: " + field.getText());
                    field.onEditorAction(action);
                } else if (tap.startsWith("~")) {
                    // a wheel (a picker's column) is turned to that value, as a finger turns it
                    System.out.println("[app] turn a wheel to: " + tap.substring(1));
                    NumberPicker wheel = wheel(windows().get(windows().size() - 1), tap.substring(1));
                    if (wheel == null) {
                        throw new AssertionError("no wheel shows " + tap.substring(1));
                    }
                    Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    turn.setAccessible(true);
                    turn.invoke(wheel, wheel.getMinValue() + java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(tap.substring(1)), true);
                } else {
                    boolean hold = tap.startsWith("^");
                    String[] step = (hold ? tap.substring(1) : tap).split("=", 2);
                    View view = find(step[0], step.length == 2);
                    if (step.length == 2) {
                        // "@sms" is the code the SMS stand-in sent to the number typed before
                        String text = "@sms".equals(step[1]) ? server.lastSmsCode(typed) : step[1];
                        System.out.println("[app] type: " + step[0] + " = " + text);
                        field = (TextView) view;
                        field.requestFocus();
                        field.setText(text);
                        // the cursor stands after the typed text, as after typing
                        if (field instanceof EditText) {
                            ((EditText) field).setSelection(text.length());
                        }
                        typed = text;
                    } else {
                        System.out.println("[app] " + (hold ? "press and hold: " : "tap: ") + step[0]);
                        touch(view, hold);
                    }
                }
                // a person presses back twice in a row within a second
                follow("@back".equals(tap) && t + 1 < steps.length && "@back".equals(steps[t + 1].trim()) ? 5 : 50);
            }
            show(true);
        } finally {
            server.stop();
        }
    }

    /** The shown view with this text, hint or "#id", topmost window first; a list is scrolled to find it. */
    private View find(String what, boolean field) throws Exception {
        for (int scrolls = 0; scrolls < 20; scrolls++) {
            List<View> windows = windows();
            for (int w = windows.size() - 1; w >= 0; w--) {
                View view = find(windows.get(w), what, field);
                if (view != null) {
                    return view;
                }
            }
            // not on the screen: a person scrolls the lists down to look for it
            if (!scrollDown(windows.get(windows.size() - 1))) {
                break;
            }
            System.out.println("[app] scroll down to look for " + what);
            frames(300);
        }
        throw new AssertionError("nothing shows " + what);
    }

    private static boolean scrollDown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean scrolled = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrolled |= scrollDown(group.getChildAt(i));
            }
        }
        if (!scrolled && view.getHeight() > 0 && view.canScrollVertically(1) && onScreen(view)) {
            if (view instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) view).scrollListBy(view.getHeight() * 3 / 4);
            } else {
                view.scrollBy(0, view.getHeight() * 3 / 4);
            }
            return true;
        }
        return scrolled;
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] < HEIGHT && at[1] + view.getHeight() > 0;
    }

    /** A finger on the middle of the view, scrolled into view first as a person would. */
    private void touch(View view, boolean hold) throws Exception {
        if (!inWindow(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            frames(300);
            if (!inWindow(view)) {
                throw new AssertionError("off the screen, and nothing scrolls it into view: " + view);
            }
            System.out.println("[app] scrolled into view");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // a finger held down past the long-press time
            frames(ViewConfiguration.getLongPressTimeout() + 100);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the view's middle shows: on the screen and not cut off by the parents that clip it. */
    private static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, WIDTH, HEIGHT)
                && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    private static void frames(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper and its frames for this many tenths of a second; starts what
     * was started and returns results of finished pages, as Android would.
     */
    private void follow(int tenths) throws Exception {
        for (int i = 0; i < tenths; i++) {
            frames(100);
            // a frame moves scrolling views on, as drawing them does (drawing here would start
            // the views' animations at a drawing time of 0, and they would never end)
            for (View window : windows()) {
                computeScroll(window);
            }
            for (View window : windows()) {
                play(window);
            }
            printToast();
            Page top = stack.peek();
            ShadowActivity.IntentForResult next = shadowOf(top.activity()).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
            } else if (top.activity().isFinishing() && stack.size() > 1) {
                stack.pop();
                close(top);
                // its result waits for the page that asked for it to come back to the top
                if (top.requestCode >= 0 && stack.contains(top.caller)) {
                    top.caller.results.add(top);
                }
                Page below = stack.peek();
                resume(below);
                System.out.println("[app] back to: " + below.activity().getClass().getName());
            }
        }
        printToast();
    }

    /**
     * The phone's camera has filmed a few seconds of a plain green picture (VIDEO in its DCIM
     * folder). Robolectric decodes no video, so its decoder is told what a phone's would read
     * from the file: its length, size and first frame, here and once uploaded (the server keeps
     * the file's name at the end of its address; see Decoder); its player, the length (play).
     */
    private static void recordVideo() throws Exception {
        File video = video();
        video.getParentFile().mkdirs();
        int fps = 5;
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, fps);
        Picture frame = Picture.create(VIDEO_SIDE, VIDEO_SIDE, ColorSpace.RGB);
        int green = Color.rgb(60, 179, 113);
        Bitmap first = Bitmap.createBitmap(VIDEO_SIDE, VIDEO_SIDE, Bitmap.Config.ARGB_8888);
        first.eraseColor(green);
        byte[] rgb = frame.getPlaneData(0);
        for (int i = 0; i < rgb.length; i += 3) {
            // jcodec's samples run from -128 to 127
            rgb[i] = (byte) (Color.red(green) - 128);
            rgb[i + 1] = (byte) (Color.green(green) - 128);
            rgb[i + 2] = (byte) (Color.blue(green) - 128);
        }
        for (int i = 0; i < VIDEO_MILLIS * fps / 1000; i++) {
            encoder.encodeNativeFrame(frame);
        }
        encoder.finish();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(VIDEO_MILLIS));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(VIDEO_SIDE));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(VIDEO_SIDE));
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, first);
    }

    private static File video() {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), VIDEO);
    }

    /** A shown video that waits for the phone's player is prepared by it, and then plays. */
    private static void play(View view) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof VideoView) {
            ShadowVideoView video = Shadow.extract(view);
            String path = video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString();
            if (path != null && ((VideoView) view).getDuration() == 0 && video.getOnPreparedListener() != null) {
                if (path.endsWith(VIDEO)) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(VIDEO_MILLIS, 0));
                }
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(path);
                    player.prepare();
                } catch (IllegalArgumentException unknown) {
                    System.out.println("[app] the phone cannot play: " + path);
                    video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                video.setDuration(player.getDuration());
                video.getOnPreparedListener().onPrepared(player);
                System.out.println("[app] the phone plays " + path + " (" + player.getDuration() + " ms)");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            play(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void computeScroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
        System.out.println("[app] started: " + intent);
        Activity from = CALLERS.remove(intent);
        Page caller = null;
        for (Page page : stack) {
            caller = page.activity() == from ? page : caller;
        }
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            // an implicit intent goes where the manifest's intent filters send it
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("[app] outside the app (" + (info == null ? "no app takes it" : info.activityInfo.packageName) + "): " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Page page : stack) {
                if (page.activity().getClass() != type) {
                    continue;
                }
                // the pages above it close; it gets the intent itself (single top) or starts anew
                while (stack.peek() != page) {
                    close(stack.pop());
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    if (!page.stopped) {
                        page.controller.pause();
                    }
                    page.controller.newIntent(intent);
                    resume(page);
                    return;
                }
                close(stack.pop());
                break;
            }
        }
        Page below = stack.peek();
        Intent launched = new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), name);
        Page page = new Page(Robolectric.buildActivity(type, launched).setup(), intent, requestCode, caller);
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause().stop();
            below.stopped = true;
        }
        stack.push(page);
    }

    private static void close(Page page) {
        if (!page.stopped) {
            page.controller.pause().stop();
        }
        page.controller.destroy();
    }

    private static void resume(Page page) {
        if (page.stopped) {
            page.controller.restart().start();
            page.stopped = false;
        }
        for (Page finished : page.results) {
            shadowOf(page.activity()).receiveResult(finished.requested,
                    shadowOf(finished.activity()).getResultCode(), shadowOf(finished.activity()).getResultIntent());
        }
        page.results.clear();
        page.controller.resume();
    }

    private void printToast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[app] toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void show(boolean picture) throws Exception {
        Activity activity = stack.peek().activity();
        System.out.println("[app] screen: " + activity.getClass().getName());
        if (activity.isFinishing()) {
            System.out.println("[app] it has finished: the app is closed");
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        for (View window : windows()) {
            if (window != root) {
                System.out.println("[app] over it: " + window.getClass().getSimpleName());
            }
            printTexts(window);
        }
        View guide = find(root, "#img_overlay", false);
        if (guide != null) {
            System.out.println("[app] a guide covers the screen: each tap on #img_overlay shows the next, then it closes");
        }
        if (picture) {
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] picture: " + png.getAbsolutePath());
        }
    }

    /** The windows of the page on top: its own, then its dialogs and pop-ups, bottom to top. */
    private List<View> windows() {
        Activity top = stack.peek().activity();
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

    /** The shown view with this text or hint, or with the id "#name". */
    private static View find(View view, String what, boolean field) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent instanceof android.support.v4.view.ViewPager
                && (view.getRight() <= parent.getScrollX() || view.getLeft() >= parent.getScrollX() + parent.getWidth())) {
            // a pager's page beside the one shown (the next tab) shows nothing to a person
            return null;
        }
        if (field && !(view instanceof TextView && ((TextView) view).onCheckIsTextEditor())) {
            // text is typed into a field that takes it, not into a label with the same words
        } else if (what.matches("#[a-z0-9_]+")) {
            if (view.getId() != View.NO_ID && view.getId() != 0 && what.substring(1).equals(idName(view))) {
                return view;
            }
        } else if (view instanceof TextView && (what.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null
                && what.equals(((TextView) view).getHint().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown wheel that can show this value. */
    private static NumberPicker wheel(View view, String value) {
        if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null
                && java.util.Arrays.asList(((NumberPicker) view).getDisplayedValues()).contains(value)) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException notAResource) {
            return null;
        }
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
        // a switch shows its state by its look alone
        if (view instanceof com.base.view.togglebutton.ToggleButton) {
            try {
                java.lang.reflect.Field on = view.getClass().getDeclaredField("toggleOn");
                on.setAccessible(true);
                System.out.println("[app] switch #" + idName(view) + ": " + (on.getBoolean(view) ? "on" : "off"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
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
