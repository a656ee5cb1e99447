/*
 * Form for adding a word and its five entries to the custom word store. When all six fields hold
 * text, a fresh kelimeler instance is opened, kelimeekle is called with the word followed by the
 * five entries in field order, and the instance is closed. A toast reports success or an empty
 * field. The fields are not cleared after saving, so pressing the button again submits the same
 * values again.
 */
package com.calnefen.tabu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class KelimeEkran extends AppCompatActivity {
    Button ekle;
    EditText kelimeTxt, y1Txt, y2Txt, y3Txt, y4Txt, y5Txt;
    TextView kelime, y1, y2, y3, y4, y5;
    Typeface font;
    Toast toast;
    kelimeler vt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kelime_ekran);
        // Created here but not used by the click handler, which opens and closes its own instance
        // for each save.
        vt = new kelimeler(this);
        // Same asset font as the main menu, applied to every field, label and the button.
        font = Typeface.createFromAsset(getAssets(), "fonts/SketchRockwell-Bold.ttf");
        kelimeTxt = (EditText) findViewById(R.id.kelimeTxt);
        kelimeTxt.setTypeface(font);
        y1Txt = (EditText) findViewById(R.id.yasak1Txt);
        y1Txt.setTypeface(font);
        y2Txt = (EditText) findViewById(R.id.yasak2Txt);
        y2Txt.setTypeface(font);
        y3Txt = (EditText) findViewById(R.id.yasak3Txt);
        y3Txt.setTypeface(font);
        y4Txt = (EditText) findViewById(R.id.yasak4Txt);
        y4Txt.setTypeface(font);
        y5Txt = (EditText) findViewById(R.id.yasak5Txt);
        y5Txt.setTypeface(font);
        kelime = (TextView) findViewById(R.id.kelime);
        kelime.setTypeface(font);
        y1 = (TextView) findViewById(R.id.yasak1);
        y1.setTypeface(font);
        y2 = (TextView) findViewById(R.id.yasak2);
        y2.setTypeface(font);
        y3 = (TextView) findViewById(R.id.yasak3);
        y3.setTypeface(font);
        y4 = (TextView) findViewById(R.id.yasak4);
        y4.setTypeface(font);
        y5 = (TextView) findViewById(R.id.yasak5);
        y5.setTypeface(font);
        ekle = (Button) findViewById(R.id.ekle_btn);
        ekle.setTypeface(font);
        ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares each field with the empty string, so a field holding only spaces passes
                // the check.
                if (!kelimeTxt.getText().toString().equals("") && !y1Txt.getText().toString().equals("")
                        && !y2Txt.getText().toString().equals("") && !y3Txt.getText().toString().equals("")
                        && !y4Txt.getText().toString().equals("") && !y5Txt.getText().toString().equals("")) {

                    // A new instance per save, closed right after the single insert.
                    kelimeler veritabani=new kelimeler(getApplicationContext());
                    // Argument order matters: the word first, then y1Txt through y5Txt.
                    veritabani.kelimeekle(kelimeTxt.getText().toString(), y1Txt.getText().toString(), y2Txt.getText().toString(), y3Txt.getText().toString(),
                            y4Txt.getText().toString(), y5Txt.getText().toString());
                    veritabani.close();
                    toast = Toast.makeText(getApplicationContext(), "Kelime başarıyla eklendi", Toast.LENGTH_SHORT);
                    toast.show();

                } else {
                    // Shown when any of the six fields is empty; nothing is written.
                    toast = Toast.makeText(getApplicationContext(), "Boş alan bırakmayınız", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }

}
