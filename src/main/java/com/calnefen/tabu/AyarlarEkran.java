/*
 * Edits the three game settings kept in the default SharedPreferences. onCreate fills three fields
 * from the stored values, or 30, 1 and 1 when none are stored, and the save button writes all
 * three back at once. The rounds read these keys in onCreate and in each card draw, so a saved
 * change applies from the next round on.
 */
package com.calnefen.tabu;

import android.content.SharedPreferences;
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
 * Settings that the rounds read: round length in seconds ("ayarsure"), taboo penalty ("ayartabu")
 * and word source ("oyunturu": 1 bundled, 2 own words, 3 mixed).
 */
public class AyarlarEkran extends AppCompatActivity {
    EditText sureTxt,tabuTxt,turTxt;
    Button kaydet;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ayarlar_ekran);
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
        sureTxt=(EditText)findViewById(R.id.sureTxt);
        sureTxt.setText(preferences.getInt("ayarsure",30)+"");
        tabuTxt=(EditText)findViewById(R.id.tabuTxt);
        tabuTxt.setText(preferences.getInt("ayartabu",1)+"");
        turTxt=(EditText)findViewById(R.id.turTxt);
        turTxt.setText(preferences.getInt("oyunturu",1)+"");
        kaydet=(Button)findViewById(R.id.kaydet);
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any one empty field refuses the whole save, so no key is written and the stored
                // values stay as they were.
                if (sureTxt.getText().toString().equals("") || tabuTxt.getText().toString().equals("")
                        || turTxt.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Boş alan bırakmayınız", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each field goes through Integer.parseInt, so it must hold integer text; a round
                // of 45 seconds is stored as the int 45.
                editor.putInt("ayarsure",Integer.parseInt(sureTxt.getText().toString()));
                editor.putInt("ayartabu",Integer.parseInt(tabuTxt.getText().toString()));
                editor.putInt("oyunturu",Integer.parseInt(turTxt.getText().toString()));
                // commit writes synchronously, so a round opened right after the toast already
                // reads the new values.
                editor.commit();
                Toast.makeText(getApplicationContext(), "Ayarlar kaydedildi", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
