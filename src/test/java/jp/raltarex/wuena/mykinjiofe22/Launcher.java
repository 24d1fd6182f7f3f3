/*
 * Launches the activity, draws its decor view into one ARGB bitmap, then sends the requested
 * number of taps at the view's centre. After each tap it redraws until the view stops reporting
 * itself dirty or the frame cap is reached. It prints the view's counters before the first tap and
 * after every tap, and finally saves the last screen as a PNG under target.
 */
package jp.raltarex.wuena.mykinjiofe22;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and plays the host's part: the display, which draws the window
 * into one screen bitmap while the view asks for frames, and the finger. Run it with
 * {@code mvn -q test -Dtest=Launcher [-Dtouches=N] [-Dframes=N] [-Dqualifiers=Q]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // Without -Dqualifiers the screen is 360x680 dp at xhdpi, the same configuration
        // MainActivityTest uses.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h680dp-xhdpi"));
        int touches = Integer.getInteger("touches", 0);
        int frames = Integer.getInteger("frames", 30);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        MyKinjiofe22 view = (MyKinjiofe22) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // One frame is drawn before any tap, so the report for touch 0 shows the first rendered
        // state.
        decor.draw(new Canvas(screen));
        print(0, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int touch = 1; touch <= touches; touch++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            // The frames cap stops a view that keeps asking for frames from looping forever, and
            // the loop ends early once isDirty turns false.
            for (int frame = 0; frame < frames && view.isDirty(); frame++) {
                decor.draw(new Canvas(screen));
            }
            print(touch, view);
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void print(int touches, MyKinjiofe22 view) {
        System.out.println("touches=" + touches + " flag=" + view.flag + " terms=" + (view.ct + 1)
                + " value=" + view.e + " dpi=" + MainActivity.ritsu);
    }
}
