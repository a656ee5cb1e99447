/*
 * Starts a new game from two team names. The start button checks both fields, stores the names and
 * zeroes every score and count key in the default SharedPreferences. It then opens the first round
 * for takim1, with the extras the rounds use to find their preference keys.
 */
package com.calnefen.tabu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Team names. Saves them under "takim1" and "takim2", clears both teams' results and starts team
 * 1's round: the drawing round when the intent carries "cizerek", else the classic one.
 */
public class TakimlarEkran extends AppCompatActivity {
    EditText takim1Txt,takim2Txt;
    Button basla;
    Typeface font;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_takimlar_ekran);
        // The font is loaded once from the app's assets and set on both name fields and the
        // button.
        font=Typeface.createFromAsset(getAssets(),"fonts/SketchRockwell-Bold.ttf");
        takim1Txt=(EditText)findViewById(R.id.takim1Txt);
        takim1Txt.setTypeface(font);
        takim2Txt=(EditText)findViewById(R.id.takim2Txt);
        takim2Txt.setTypeface(font);
        basla=(Button)findViewById(R.id.basla);
        basla.setTypeface(font);
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
        basla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either name is empty, the click stops here: a toast is shown and nothing is
                // stored or started.
                if (takim1Txt.getText().toString().equals("") || takim2Txt.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Boş alan bırakmayınız", Toast.LENGTH_SHORT).show();
                    return;
                }
                editor.putString("takim1",takim1Txt.getText().toString());
                editor.putString("takim2",takim2Txt.getText().toString());
                // No earlier game's results reach the end screen.
                for (String anahtar : new String[]{"takim1skor","takim2skor","takim1dogru","takim1tabu","takim2dogru","takim2tabu"}) {
                    editor.putInt(anahtar,0);
                }
                // commit runs before startActivity, so the round's onCreate already reads the new
                // names and the zeroed results.
                editor.commit();
                Intent oyun=new Intent(getApplicationContext(),
                        getIntent().getBooleanExtra("cizerek",false) ? CizerekAnlat.class : OyunEkran.class);
                // takim is the preference key that holds the team's name and skor the key for its
                // score; OyunEkran's timer swaps takim1 and takim2 when it hands over.
                oyun.putExtra("takim","takim1");
                oyun.putExtra("skor","takim1skor");
                startActivity(oyun);
            }
        });
    }
}
