/*
 * Robolectric tests that launch the activity at a fixed screen configuration, tap the centre of
 * the panel view and draw frames by hand. They check how flag, ct and e respond to a cycle of
 * taps, and that the drawn image covers the same panel pixels at two densities. The helpers share
 * the activity, view and screen fields, so launch must run before draw or touch.
 */
package jp.raltarex.wuena.mykinjiofe22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h680dp-xhdpi")
public class MainActivityTest {
    private MainActivity activity;
    private MyKinjiofe22 view;
    private Bitmap screen;

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (MyKinjiofe22) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup, so it matches the laid-out window,
        // and every draw overwrites it in place.
        screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private void draw(int frames) {
        for (int i = 0; i < frames; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
    }

    private void touch() {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap goes through the activity at the view's centre in window coordinates, as a bare
        // ACTION_DOWN with no matching up event.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    @Test
    public void launchShowsThePanelUnderTheActionBar() {
        launch();
        assertEquals(320, MainActivity.ritsu);
        assertTrue(activity.getSupportActionBar().isShowing());
        draw(1);
        assertEquals(1, view.ct);
        assertEquals(0.0, view.e, 0);
    }

    @Test
    public void firstTouchRedrawsByItselfTowardOneOverE() {
        launch();
        touch();
        assertEquals(1, view.flag);
        draw(20);
        // Twenty frames give ct 20, so each frame advances ct by one while flag is 1; e ends
        // within 1e-15 of 1/e, yet the view still asks for frames.
        assertEquals(20, view.ct);
        assertEquals(1 / Math.E, view.e, 1e-15);
        assertTrue(view.isDirty());
    }

    @Test
    public void secondTouchStopsAfterOneMoreFrame() {
        launch();
        touch();
        draw(3);
        touch();
        assertEquals(2, view.flag);
        draw(1);
        assertEquals(4, view.ct);
        // After three frames, the second tap and one more frame, ct is 4 and e equals the partial
        // sum 1 - 1 + 1/2 - 1/6 + 1/24.
        assertEquals(1 - 1 + 1 / 2.0 - 1 / 6.0 + 1 / 24.0, view.e, 1e-15);
        assertFalse(view.isDirty());
    }

    @Test
    public void thirdTouchResetsAndFourthStartsAgain() {
        launch();
        touch();
        draw(3);
        touch();
        draw(1);
        touch();
        assertEquals(0, view.flag);
        // The reset happens on the tap itself, before any frame is drawn.
        assertEquals(0, view.ct);
        assertEquals(0.0, view.e, 0);
        draw(1);
        assertEquals(1, view.ct);
        assertEquals(0.0, view.e, 0);
        assertFalse(view.isDirty());
        touch();
        assertEquals(1, view.flag);
    }

    /** decodeResource scales by dpi/160 and the view by 320/dpi: the image keeps its pixels. */
    @Test
    public void imageCoversTheSamePanelPixelsAt320And480Dpi() {
        Rect at320 = imageInPanel();
        RuntimeEnvironment.setQualifiers("w360dp-h680dp-xxhdpi");
        Rect at480 = imageInPanel();
        assertEquals(480, MainActivity.ritsu);
        assertEquals(at320, at480);
        assertTrue(new Rect(250, 150, 470, 380).contains(at320) && at320.width() > 200);
    }

    private Rect imageInPanel() {
        launch();
        draw(1);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The box starts inverted, so the first matching pixel sets all four edges, and if no
        // pixel matches it stays inverted.
        Rect box = new Rect(screen.getWidth(), screen.getHeight(), 0, 0);
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                int c = screen.getPixel(x, y);
                // A pixel counts as image when its red channel is above 200 and its blue channel
                // is below 50.
                if ((c >> 16 & 255) > 200 && (c & 255) < 50) {
                    box.set(Math.min(box.left, x), Math.min(box.top, y), Math.max(box.right, x + 1), Math.max(box.bottom, y + 1));
                }
            }
        }
        // Shifting by the view's position and half its size moves the view's centre to (360, 600),
        // so boxes from both densities share one origin.
        box.offset(360 - at[0] - view.getWidth() / 2, 600 - at[1] - view.getHeight() / 2);
        return box;
    }
}
