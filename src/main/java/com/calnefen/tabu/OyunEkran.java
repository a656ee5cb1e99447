/*
 * Runs one team's classic round. onCreate reads the round length and taboo penalty from the
 * default SharedPreferences and shows the first card, then starts a background thread that counts
 * the seconds down while the button listeners change the score and draw new cards. The timer
 * thread and the UI share bar, suredurdur and the counters; pausing sets suredurdur, which holds
 * the thread in a spin until resume clears it or the activity finishes. When bar reaches zero the
 * thread saves the team's counts under keys built from its extras and opens OyunsonuEkran for the
 * other team.
 */
package com.calnefen.tabu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Classic round for one team's turn. The card, a word and its five taboo words, stays on screen
 * and the timer runs from the start. Scoring, passes, pause, menu and the handover at time's end
 * are those of the drawing round, CizerekAnlat.
 */
public class OyunEkran extends AppCompatActivity {
    Button dogrubtn,tabubtn,pasbtn,oyunadevamet,oyunudurdur,menuyedonbtn;
    TextView kelime,sure,score,takim;
    TextView[] yasaklilar=new TextView[5];
    Random r=new Random();
    MediaPlayer tiktak,alarm;
    /**
     * bar is the seconds left, decremented by the timer thread and also read by the resume
     * listener; skor is the last computed score, saved at the handover.
     */
    int bar,skor;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    /**
     * Words shown this turn, one entry per card; the mode 1 redraw loop checks new cards against
     * it.
     */
    ArrayList<String> cikmiskelime=new ArrayList<>();
    HashMap<String,String> kart;
    /**
     * True while the round is paused. Volatile, so that the timer thread's spin sees the change.
     */
    volatile boolean suredurdur=false;
    /**
     * Counts of correct answers and taboos, the passes left (3 at the start), and the penalty per
     * taboo read from "ayartabu".
     */
    int dogrusayisi=0,tabusayisi=0,pashakki=3,tabudgr=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_oyun_ekran);
        dogrubtn=(Button)findViewById(R.id.dogru);
        tabubtn=(Button)findViewById(R.id.tabu);
        pasbtn=(Button)findViewById(R.id.pas);
        oyunadevamet=(Button)findViewById(R.id.oyunadevam);
        oyunudurdur=(Button)findViewById(R.id.durdurbtn);
        menuyedonbtn=(Button)findViewById(R.id.menuyedon);
        kelime=(TextView)findViewById(R.id.kelime);
        sure=(TextView)findViewById(R.id.suretxt);
        score=(TextView)findViewById(R.id.skortxt);
        takim=(TextView)findViewById(R.id.takimtxt);
        int[] yasakidler={R.id.yasak1,R.id.yasak2,R.id.yasak3,R.id.yasak4,R.id.yasak5};
        for (int i=0;i<5;i++) {
            yasaklilar[i]=(TextView)findViewById(yasakidler[i]);
        }
        final MediaPlayer dogruses = MediaPlayer.create(this,R.raw.dogruses);
        final MediaPlayer tabuses = MediaPlayer.create(this,R.raw.tabuses);
        final MediaPlayer passes = MediaPlayer.create(this,R.raw.passes);
        tiktak = MediaPlayer.create(this,R.raw.tiktak);
        alarm = MediaPlayer.create(this,R.raw.alarm);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // The round opens with the playing buttons shown and resume and menu hidden.
        oyunbutonlari(View.VISIBLE);
        // "takim" names the preference that holds the playing team's name, "skor" the one for its score.
        final String oynayan=getIntent().getStringExtra("takim");
        final String skoranahtari=getIntent().getStringExtra("skor");
        // Defaults to 30 seconds when the settings screen never saved a value; the label shows the
        // full value before the first tick.
        bar=preferences.getInt("ayarsure",30);
        sure.setText(bar+"");
        pasbtn.setText("Pas : "+pashakki);
        takim.setText(preferences.getString(oynayan,""));
        tabudgr=preferences.getInt("ayartabu",1);
        kartcek();
        // Ticking starts only for rounds longer than 4 seconds; shorter rounds go straight to the
        // alarm, which the tick callback starts once bar is below 4.
        if (bar>4) {
            tiktak.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, so a round of ayarsure N takes N passes, about N
                // seconds plus any paused time; with N 30 the loop runs for bar 30 down to 1.
                while (bar>0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {e.printStackTrace();}
                    // wait here while the round is paused; leaving for the menu ends the timer
                    while (suredurdur) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                    // View updates must run on the main thread, so each tick posts them through
                    // the view rather than touching the label from this thread.
                    sure.post(new Runnable() {
                        @Override
                        public void run() {
                            sure.setText(bar + "");
                            // bar below 4 means the last three seconds: the ticking stops and the
                            // alarm plays.
                            if (bar < 4) {
                                tiktak.stop();
                                alarm.start();
                            }
                        }
                    });
                    bar--;
                }
                alarm.stop();
                tiktak.stop();
                // This team's results are saved, and the end screen is told that the other team plays next.
                String siradaki=oynayan.equals("takim1") ? "takim2" : "takim1";
                // Keys are the team's key plus a suffix, such as takim1dogru, the same keys
                // TakimlarEkran zeroes and the end screen reads; skor goes under the key named by
                // the "skor" extra.
                editor.putInt(oynayan+"dogru",dogrusayisi);
                editor.putInt(oynayan+"tabu",tabusayisi);
                editor.putInt(skoranahtari,skor);
                editor.commit();
                // No "cizerek" extra is added, so the end screen's next button opens another
                // classic round.
                Intent oyunsonu=new Intent(getApplicationContext(),OyunsonuEkran.class);
                oyunsonu.putExtra("takim",siradaki);
                oyunsonu.putExtra("skor",siradaki+"skor");
                startActivity(oyunsonu);
            }
        }).start();
        // Doğru and Tabu: score is correct answers minus taboos times "ayartabu", then the next card.
        View.OnClickListener cevap=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v==dogrubtn) {
                    dogruses.start();
                    dogrusayisi++;
                } else {
                    tabuses.start();
                    tabusayisi++;
                }
                // Two correct and one taboo with ayartabu 1 give 2 - 1*1 = 1; one of each with
                // ayartabu 2 gives -1, so the score can go below zero.
                skor=dogrusayisi-(tabusayisi*tabudgr);
                score.setText("Skor : "+skor);
                kartcek();
            }
        };
        dogrubtn.setOnClickListener(cevap);
        tabubtn.setOnClickListener(cevap);
        pasbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no passes left the click does nothing: no sound and no new card.
                if (pashakki>0) {
                    passes.start();
                    pashakki--;
                    pasbtn.setText("Pas : "+pashakki);
                    kartcek();
                }
            }
        });
        oyunudurdur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                molaver();
            }
        });
        oyunadevamet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suredurdur=false;
                oyunbutonlari(View.VISIBLE);
                // Ticking restarts only if more than 4 seconds remain; the alarm paused by molaver
                // is not restarted here.
                if (bar>4) {
                    tiktak.start();
                }
                tiktak.setLooping(true);
            }
        });
        menuyedonbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OyunEkran.this);
                View layout = getLayoutInflater().inflate(R.layout.oyun_durdur_activity, null);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                // Confirming opens the main menu and finishes this activity; isFinishing then
                // turns true, which lets the paused timer thread return.
                layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),GirisEkran.class));
                        finish();
                    }
                });
                layout.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling only closes the dialog; the round stays paused.
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Draws the next card by "oyunturu" as CizerekAnlat.kelimecek does (1 bundled, 2 own words,
     * 3 mixed) and shows it.
     */
    public void kartcek() {
        kelimeler vt=new kelimeler(getApplicationContext());
        int tur=preferences.getInt("oyunturu",1);
        // Mode 1 uses table kelime. Mode 3 uses it when r.nextInt(100) gives 11 to 99, 89 chances
        // in 100, and also whenever kendikelime is empty; a draw of 0 to 10 with own words present
        // picks kendikelime. Any other mode, 2 included, uses kendikelime.
        String tablo=(tur==1 || (tur==3 && (r.nextInt(100)>10 || vt.kelimesayisi("kendikelime")==0))) ? "kelime" : "kendikelime";
        // sayi must be above zero, since Random.nextInt needs a positive bound; the draw then asks
        // for an id from 1 to sayi, for example 1 to 50 for 50 rows.
        int sayi=(int)vt.kelimesayisi(tablo);
        // In mode 1, draws again until the word has not come up this turn.
        do {
            kart=vt.kelimecek(r.nextInt(sayi)+1,tablo);
        } while (tur==1 && cikmiskelime.contains(kart.get("kelime")));
        // Every shown word is recorded, including the repeats that modes 2 and 3 allow.
        cikmiskelime.add(kart.get("kelime"));
        kelime.setText(kart.get("kelime"));
        for (int i=0;i<5;i++) {
            yasaklilar[i].setText(kart.get("yasakli"+(i+1)));
        }
    }

    /**
     * Shows the playing buttons (VISIBLE) or, paused (INVISIBLE), only resume and menu.
     */
    void oyunbutonlari(int gorunurluk) {
        // The resume and menu buttons take the opposite visibility of the playing buttons.
        int mola=gorunurluk==View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        dogrubtn.setVisibility(gorunurluk);
        tabubtn.setVisibility(gorunurluk);
        pasbtn.setVisibility(gorunurluk);
        oyunudurdur.setVisibility(gorunurluk);
        oyunadevamet.setVisibility(mola);
        menuyedonbtn.setVisibility(mola);
    }

    /**
     * Pauses the timer and both sounds.
     */
    public void molaver() {
        // The flag takes effect when the timer thread wakes from its current one-second sleep; it
        // then waits before showing or decrementing bar.
        suredurdur=true;
        if (tiktak.isPlaying()) {
            tiktak.pause();
        }
        if (alarm.isPlaying()) {
            alarm.pause();
        }
        oyunbutonlari(View.INVISIBLE);
    }

    /**
     * Back pauses the round instead of leaving it.
     */
    @Override
    public void onBackPressed() {
        molaver();
    }
}
