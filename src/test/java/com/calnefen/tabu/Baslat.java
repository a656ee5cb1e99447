/*
 * Resolves the launcher class by name from the launch intent, builds that activity with
 * Robolectric and draws its decor view into a bitmap sized to the laid-out window.
 */
package com.calnefen.tabu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: Robolectric, as the phone, opens the manifest's launcher activity
 * and saves its screen to target/ekran.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {
    @Test
    public void baslat() throws Exception {
        // Every MediaPlayer.create in the screens needs media info under ShadowMediaPlayer; each
        // data source here reports a 200 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context uygulama = RuntimeEnvironment.getApplication();
        Intent giris = uygulama.getPackageManager().getLaunchIntentForPackage(uygulama.getPackageName());
        // The class name comes from the intent's component, so whichever activity the manifest
        // marks as launcher is the one built.
        Class<? extends Activity> ekran = Class.forName(giris.getComponent().getClassName()).asSubclass(Activity.class);
        View gorunum = Robolectric.buildActivity(ekran, giris).setup().get().getWindow().getDecorView();
        // setup() has run create, start and resume and made the window visible, so the decor view
        // has been laid out and its size can size the bitmap.
        Bitmap resim = Bitmap.createBitmap(gorunum.getWidth(), gorunum.getHeight(), Bitmap.Config.ARGB_8888);
        gorunum.draw(new Canvas(resim));
        try (FileOutputStream dosya = new FileOutputStream("target/ekran.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
    }
}
