/*
 * Shows the rules screen. onCreate sets the full-screen window, inflates the layout and gives the
 * rules text view the asset font that TakimlarEkran also uses.
 */
package com.calnefen.tabu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The rules of the game, in the app's font.
 */
public class YardimEkran extends AppCompatActivity {
    TextView kurallar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_yardim_ekran);
        kurallar=(TextView)findViewById(R.id.kurallar);
        // The font is loaded from assets again here, in each onCreate of this screen.
        kurallar.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/SketchRockwell-Bold.ttf"));
    }
}
