package com.calnefen.tabu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * End of a turn: both teams' names, correct answers, taboos and scores. The next round is the one
 * named by the extras "takim" and "skor", a drawing round when "cizerek" is set.
 */
public class OyunsonuEkran extends AppCompatActivity {
    TextView takim1sonuc,takim2sonuc;
    Button sonraki,bitir;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_oyunsonu_ekran);
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final Intent gelen=getIntent();
        takim1sonuc=(TextView)findViewById(R.id.takim1sonuc);
        takim1sonuc.setText(sonuc("takim1"));
        takim2sonuc=(TextView)findViewById(R.id.takim2sonuc);
        takim2sonuc.setText(sonuc("takim2"));
        sonraki=(Button)findViewById(R.id.sonraki);
        bitir=(Button)findViewById(R.id.bitir);
        sonraki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent oyun=new Intent(getApplicationContext(),
                        gelen.getBooleanExtra("cizerek",false) ? CizerekAnlat.class : OyunEkran.class);
                oyun.putExtra("takim",gelen.getStringExtra("takim"));
                oyun.putExtra("skor",gelen.getStringExtra("skor"));
                startActivity(oyun);
            }
        });
        // Finishing the game saves both teams' names and scores and returns to the main menu.
        bitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kelimeler vt=new kelimeler(getApplicationContext());
                vt.skorekle(preferences.getString("takim1",""),preferences.getInt("takim1skor",0)+"");
                vt.skorekle(preferences.getString("takim2",""),preferences.getInt("takim2skor",0)+"");
                vt.close();
                startActivity(new Intent(getApplicationContext(),GirisEkran.class));
                finish();
            }
        });
    }

    /**
     * A team's name, correct answers, taboos and score, one to a line.
     */
    String sonuc(String takim) {
        return preferences.getString(takim,"")+"\nDoğru : "+preferences.getInt(takim+"dogru",0)
                +"\nTabu : "+preferences.getInt(takim+"tabu",0)+"\nSkor : "+preferences.getInt(takim+"skor",0);
    }
}
