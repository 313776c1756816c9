/*
 * Drives the app like a remote-control session. run starts the launcher, then calls press, settle
 * and show, in that order, for each key. The screens deque is the back stack as this class sees
 * it, newest on top. start pushes onto it, settle pops finished screens and restarts the one
 * revealed, and the other methods read its top, so they check that it is not empty first. Dialogs
 * are not tracked but read from ShadowDialog each time through dialogs(). The surfaces set lasts
 * for the whole run, so each SurfaceView is told of its surface only once.
 */
package tv.fun.orangemusic.kugou;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.zaltatro.common.player.kugouplayer.MediaSourceProbe;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubs.StubServer;

/**
 * The start command, not a test: starts the app as the manifest declares it (Robolectric creates the
 * application, this starts the launcher activity), then plays the TV remote. Keys come from
 * -Dkeys as a comma-separated list: up, down, left, right, ok, back, menu; anything else is typed as
 * text. Each goes to the focused window, as on a TV: the latest dialog over the screen that takes focus,
 * else the screen. After the start and after each key it prints the visible texts of the current
 * screen and its dialogs (the focused view's texts marked with '>') and writes a PNG of it to
 * target/remote/. The servers it calls are the stand-in (stubs/), started before the application
 * builds its clients; the data directory has a TV's free space. As a TV's display does, it gives each
 * shown SurfaceView its surface, and no window it opens is in touch mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Remote.TvResources.class)
public class Remote {

    /**
     * Named keys. Any name not found here is typed through the virtual keyboard map instead, and
     * lookup is by the exact name after run has trimmed it.
     */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();

    static {
        KEYS.put("up", KeyEvent.KEYCODE_DPAD_UP);
        KEYS.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
        KEYS.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        KEYS.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        KEYS.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
        KEYS.put("back", KeyEvent.KEYCODE_BACK);
        KEYS.put("menu", KeyEvent.KEYCODE_MENU);
    }

    private static StubServer server;

    /**
     * Started screens, top first; each controller keeps driving its activity's lifecycle after
     * start.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /**
     * SurfaceViews that have already been handed their surface, so giveSurfaces calls
     * surfaceCreated only once per view.
     */
    private final Set<SurfaceView> surfaces = new HashSet<>();

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubServer.start();
        // MVs play on MediaPlayer, whose shadow prepares a source only when told its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Probes the player's private dataSource field. A source the probe can't read gets no
            // media info; a readable one gets its duration in whole milliseconds and a preparation
            // delay of 0.
            MediaSourceProbe.Result probe = MediaSourceProbe.probe(ReflectionHelpers.getField(source, "dataSource"));
            return probe == null ? null : new ShadowMediaPlayer.MediaInfo((int) probe.durationMs, 0);
        });
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }
    private final File out = new File("target/remote");

    @Test
    public void run() throws Exception {
        // mkdirs deletes nothing, so PNGs from earlier runs stay unless a step writes the same
        // name.
        out.mkdirs();
        // A TV has no touch screen: focus shows and moves with the D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        // The permissions the manifest asks for are granted, as on a TV where they come with the app.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // A TV's data partition (8 GB, half of it free); the host's reads 0 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 << 20, 1 << 20, 1 << 20);
        // Comes after the permissions and storage stats, so code that runs while the first screen
        // is created already sees them.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The settle system property is in simulated milliseconds, walked in 100 ms steps; the
        // default of 6000 gives 60 steps and about 1.2 s of real sleep.
        settle(Long.getLong("settle", 6000));
        show(0, "start");
        String keys = System.getProperty("keys", "");
        int step = 0;
        // With keys unset, the empty default splits into one empty entry, which is skipped, so
        // only the start is shown. Entries are trimmed, so "up, ok" also works, and empty entries
        // don't count as steps.
        for (String key : keys.split(",")) {
            if (key.isEmpty()) {
                continue;
            }
            press(key.trim());
            // settle.key defaults to 1500, which is 15 steps of 100 ms after each key.
            settle(Long.getLong("settle.key", 1500));
            show(++step, key.trim());
        }
    }

    private void start(Intent intent) throws Exception {
        // Loads the class by name; a component that isn't an Activity makes asSubclass throw.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // An activity on top whose manifest entry is singleTop or singleTask gets the intent itself.
        if (!screens.isEmpty() && screens.peek().get().getClass() == type && RuntimeEnvironment.getApplication()
                .getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            // The stack is left as it is, and no new instance is built.
            screens.peek().newIntent(intent);
            return;
        }
        if (!screens.isEmpty()) {
            // The covered screen is paused and stopped but kept, so that a later back can restart
            // it; setup creates, starts and resumes the new one.
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper for the given simulated time, following started and finished screens. */
    private void settle(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 100) {
            // Each step runs the main-looper work that falls due and then sleeps 20 ms of real
            // time, so background threads can post their results before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next;
            // Drains every recorded start, so start may push several screens in one step; implicit
            // intents without a component are dropped.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            // Loops because the screen revealed by a pop may itself be finishing. The screen below
            // is restarted and resumed only after the finished one is destroyed.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                }
            }
            if (!screens.isEmpty()) {
                // Run on every step, because views that are shown or added later also need their
                // surface.
                giveSurfaces(screens.peek().get().getWindow().getDecorView());
                for (Dialog dialog : dialogs()) {
                    giveSurfaces(dialog.getWindow().getDecorView());
                }
            }
        }
    }

    /** The display gives each shown SurfaceView its surface once: its holder's callbacks (not the view's own) hear of it. */
    private void giveSurfaces(View view) {
        // A hidden view is skipped together with its whole subtree, so a SurfaceView gets its
        // surface only on the first step on which it is shown.
        if (!view.isShown()) {
            return;
        }
        // surfaces.add returns false for a view already handled, which keeps surfaceCreated to one
        // call per view.
        if (view instanceof SurfaceView && surfaces.add((SurfaceView) view)) {
            SurfaceView surface = (SurfaceView) view;
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                if (callback != surface) {
                    callback.surfaceCreated(surface.getHolder());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void press(String key) {
        Integer code = KEYS.get(key);
        // A named key becomes one down event and one up event; any other text becomes the event
        // sequence that the virtual keyboard map gives for its characters.
        KeyEvent[] events = code != null
                ? new KeyEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, code), new KeyEvent(KeyEvent.ACTION_UP, code)}
                : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(key.toCharArray());
        // The target dialog is chosen once for the whole key, before any event is sent.
        Dialog dialog = screens.isEmpty() ? null : focusedDialog();
        for (KeyEvent event : events) {
            // Checked again for each event: if the down event closed the dialog, the up event goes
            // to the screen instead.
            android.view.Window window = dialog != null && dialog.isShowing() ? dialog.getWindow()
                    : screens.isEmpty() ? null : screens.peek().get().getWindow();
            if (window == null) {
                // With no dialog and no screen left, the rest of the key is dropped.
                return;
            }
            boolean handled = dialog != null && dialog.isShowing()
                    ? dialog.dispatchKeyEvent(event) : screens.peek().get().dispatchKeyEvent(event);
            // Only an unhandled down event moves the focus, so one press moves it one step.
            if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {
                moveFocus(window.getDecorView(), event.getKeyCode());
            }
        }
    }

    /** The dialogs shown over the current screen, in the order shown: its own and those of no activity. */
    private List<Dialog> dialogs() {
        List<Dialog> over = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps context wrappers until it reaches an Activity or a context that is not a
            // wrapper, so a dialog built on a wrapped activity context still finds its activity.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A dialog whose context leads to no activity counts as over whichever screen is on
            // top. The top screen must exist here, which every caller checks first.
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == screens.peek().get())) {
                over.add(dialog);
            }
        }
        return over;
    }

    /** The dialog keys go to, as on a TV: the latest one whose window takes focus (no FLAG_NOT_FOCUSABLE). */
    private Dialog focusedDialog() {
        List<Dialog> over = dialogs();
        // Walks from the latest dialog shown back to the first. It returns null when no dialog is
        // shown or none takes focus, and keys then go to the screen.
        for (int i = over.size() - 1; i >= 0; i--) {
            if ((over.get(i).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return over.get(i);
            }
        }
        return null;
    }

    /** What the window's input stage does with a D-pad key that no view handled: move the focus. */
    private static void moveFocus(View decor, int keyCode) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = decor.findFocus();
        // focusSearch finds the nearest focusable view in that direction, starting from the
        // focused one.
        View next = focused != null ? focused.focusSearch(direction) : null;
        // If a view is focused but nothing lies in that direction, the focus stays where it is.
        // Only a window with no focus at all gets a request on its decor view.
        if (next != null) {
            next.requestFocus(direction);
        } else if (focused == null) {
            decor.requestFocus(direction);
        }
    }

    private void show(int step, String key) throws Exception {
        if (screens.isEmpty()) {
            // Reached when back has finished the last screen; the step is still printed.
            System.out.println("== " + step + " [" + key + "] no screen: the app has closed");
            return;
        }
        Activity activity = screens.peek().get();
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, false, texts);
        List<Dialog> dialogs = dialogs();
        for (Dialog dialog : dialogs) {
            // focusedDialog is computed again for each dialog, so with two focusable dialogs only
            // the later one is marked.
            texts.append(dialog == focusedDialog() ? "\n   [dialog, focused]" : "\n   [dialog]");
            collect(dialog.getWindow().getDecorView(), false, texts);
        }
        System.out.println("== " + step + " [" + key + "] " + activity.getClass().getSimpleName() + texts);
        // The PNG is skipped until the decor has been laid out with a size, but the texts are
        // printed either way.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (Dialog dialog : dialogs) {
                View root = dialog.getWindow().getDecorView();
                int[] at = new int[2];
                // Each dialog's decor is drawn at its position on screen, on top of the screen, in
                // the order shown, so later dialogs cover earlier ones.
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
            // Names are the two-digit step followed by the key, with every character outside
            // letters and digits turned into an underscore: step 3 "ok" gives 03-ok.png, and the
            // start gives 00-start.png.
            try (FileOutputStream png = new FileOutputStream(new File(out, String.format("%02d-%s.png", step,
                    key.replaceAll("[^A-Za-z0-9]", "_"))))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    /**
     * A TV's framework has no touch mode: a window's views, before they are attached, read its default
     * (config_defaultInTouchMode) as false, so a new window's first focus request lands.
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // Only this one id is forced to false. Every other boolean goes through the direct
            // Resources method, which keeps the call from re-entering this shadow.
            return id != com.android.internal.R.bool.config_defaultInTouchMode
                    && reflector(ResourcesReflector.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

    private static void collect(View view, boolean focused, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        // The flag passes down to the children, so every text below a focused view is also marked
        // with '>'.
        focused |= view.isFocused();
        // Empty TextViews print nothing, and hidden subtrees were already cut off above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(focused ? "> " : "  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), focused, texts);
            }
        }
    }
}
