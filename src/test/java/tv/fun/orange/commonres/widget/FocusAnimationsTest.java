package tv.fun.orange.commonres.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import tv.fun.orange.common.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusAnimationsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    private static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void focusZoomsTheViewInAndOutAgain() {
        View view = new View(app);

        FocusAnimations.zoomNormal(view, true);
        runFor(1000);
        assertEquals(1.1f, view.getScaleX(), 0.001f);
        assertEquals(1.1f, view.getScaleY(), 0.001f);

        FocusAnimations.zoomNormal(view, false);
        runFor(1000);
        assertEquals(1.0f, view.getScaleX(), 0.001f);
    }

    @Test
    public void fixSizeLayoutMeasuresAMatchParentChild() {
        FixSizeLayout layout = new FixSizeLayout(app, null);
        View child = new View(app);
        layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
        assertEquals(300, child.getWidth());
        assertEquals(200, child.getHeight());
    }

    @Test
    public void simpleTextViewWithoutTextMeasuresItsPadding() {
        SimpleTextView view = new SimpleTextView(app);
        view.setPadding(4, 0, 6, 0);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        assertEquals(10, view.getMeasuredWidth());
    }

    private SimpleTextView showWrapped(String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SimpleTextView view = new SimpleTextView(activity);
        view.setText(text);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        runFor(100);
        return view;
    }

    @Test
    public void simpleTextViewWidensForLongerText() {
        SimpleTextView view = showWrapped("ab");
        int shortWidth = view.getWidth();

        view.setText("abcdefgh");
        runFor(100);
        assertTrue(view.getWidth() > shortWidth);
    }

    @Test
    public void simpleTextViewGrowsForALargerTextSize() {
        SimpleTextView view = showWrapped("ab");
        int smallHeight = view.getHeight();

        view.setTextSize(40);
        runFor(100);
        assertTrue(view.getHeight() > smallHeight);
    }

    @Test
    public void linearGradientViewRedrawsWithNewColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearGradientView view = new LinearGradientView(activity);
        activity.setContentView(view);
        runFor(100);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(view.isDirty());

        view.setColorsAndRefresh(Color.RED, Color.GREEN, Color.BLUE, true);
        assertTrue(view.isDirty());
    }
}
