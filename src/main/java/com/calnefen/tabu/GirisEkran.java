/*
 * Main menu. It loads a font from assets for the buttons, requests a banner ad, and starts a
 * different activity from each button. The new-game button and the drawing button both open
 * TakimlarEkran; the drawing button also passes extra "cizerek" set to true, and that is the only
 * difference between the two paths. Back calls finishAffinity instead of the default behaviour.
 */
package com.calnefen.tabu;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GirisEkran extends AppCompatActivity {
    private AdView mAdView;
    Typeface font;
    Button buton,yenioyun,yardim,ayarlar,kelimegir,skorlar,cizerekBtn;
    ImageView taburesim;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_giris_ekran);
        // Loaded once and applied to all six buttons set up below; the path must match a file
        // under assets.
        font=Typeface.createFromAsset(getAssets(),"fonts/SketchRockwell-Bold.ttf");
        cizerekBtn=(Button)findViewById(R.id.cizerekanlatBtn);
        cizerekBtn.setTypeface(font);
        taburesim=(ImageView)findViewById(R.id.taburesim);
        yenioyun=(Button)findViewById(R.id.yenioyun);
        yenioyun.setTypeface(font);
        skorlar=(Button)findViewById(R.id.skor);
        skorlar.setTypeface(font);
        ayarlar=(Button)findViewById(R.id.ayarlar);
        ayarlar.setTypeface(font);
        yardim=(Button)findViewById(R.id.yardim);
        yardim.setTypeface(font);
        kelimegir=(Button)findViewById(R.id.kelimegir);
        kelimegir.setTypeface(font);
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
        /******************* ADMOB *********************/
        mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no extra parameters; loadAd fetches the banner into the AdView
        // from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        yenioyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takimlarekrani=new Intent(getApplicationContext(),TakimlarEkran.class);
                startActivity(takimlarekrani);
            }
        });

        yardim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yardimekrani=new Intent(getApplicationContext(),YardimEkran.class);
                startActivity(yardimekrani);
            }
        });
        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ayarekran=new Intent(getApplicationContext(),AyarlarEkran.class);
                startActivity(ayarekran);
            }
        });
        kelimegir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kelimeekrani=new Intent(getApplicationContext(),KelimeEkran.class);
                startActivity(kelimeekrani);
            }
        });
        skorlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent skorlarekrani=new Intent(getApplicationContext(),Skorlar.class);
                startActivity(skorlarekrani);
            }
        });
        // Same target as the new-game button, but the "cizerek" extra marks the drawing mode for
        // the screens that follow.
        cizerekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cizerekekrani=new Intent(getApplicationContext(),TakimlarEkran.class);
                cizerekekrani.putExtra("cizerek",true);
                startActivity(cizerekekrani);
            }
        });

    }

    /**
     * finishAffinity needs API 16; the annotation marks the method as targeting that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        // Finishes this activity and those below it in the same task, so back closes the app's
        // stack instead of returning to an earlier screen.
        finishAffinity();
    }
}
