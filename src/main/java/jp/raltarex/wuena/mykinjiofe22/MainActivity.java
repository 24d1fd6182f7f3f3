/*
 * Inflates the main layout and stores the screen density in dpi in a static field, which the
 * custom view reads to scale its picture.
 */
package jp.raltarex.wuena.mykinjiofe22;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    static int ritsu;//これを他のプログラムから参照します。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //以下画面の密度（dpi）を取得する。
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // This stays 0 until onCreate runs.
        ritsu = outMetrics.densityDpi;

    }
}
