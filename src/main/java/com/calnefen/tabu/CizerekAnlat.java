/*
 * Runs one timed turn of the drawing round. Each word appears in a modal dialog while a background
 * thread counts seconds down from bar, and three buttons score the word or skip it, then fetch and
 * show the next one. The thread and the UI share bar, suredurdur and the counters. Each new word
 * sets suredurdur true, so the countdown holds until the dialog's continue button clears it. When
 * bar reaches zero, the thread writes the counts and score to shared preferences and starts
 * OyunsonuEkran with the other team's keys. kelimecek must run before kelimegoster, because the
 * dialog shows gelenkelime.
 */
package com.calnefen.tabu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class CizerekAnlat extends AppCompatActivity {
    private CanvasView customCanvas;

    Button dogrubtn,tabubtn,sil_on,sil_off;
    /**
     * Static, so it outlives this instance; it is set to 1 in onCreate and to 0 just before the
     * result screen starts.
     */
    public static  int tursuruyor=1;
    Button pasbtn,oyunadevamet,oyunudurdur,menuyedonbtn;
    TextView kelime,sure,score,takim;
    Random r=new Random();
    String tablo;
    MediaPlayer tiktak,alarm;
    int sayi;
    int bar,skor;
    SharedPreferences.Editor editor;
    /**
     * Words drawn during this turn. In mode 1 a pick is redrawn until it is not in this list;
     * modes 2 and 3 add to the list but do not check it.
     */
    ArrayList<String> cikmiskelime=new ArrayList<>();
    String gelenkelime;
    SharedPreferences preferences;
    /**
     * Starts true so the timer thread holds until the first word dialog's continue button sets it
     * false. Volatile, so that the timer thread's spin sees the change.
     */
    volatile boolean suredurdur=true;
    /**
     * pashakki starts at 3 and drops by one per pass. tabudgr multiplies tabusayisi in the score
     * and comes from "ayartabu", default 1.
     */
    int dogrusayisi=0,tabusayisi=0,pashakki=3,tabudgr=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cizerekanlat);
        customCanvas=(CanvasView)findViewById(R.id.signature_canvas);
        tursuruyor=1;
        dogrubtn=(Button)findViewById(R.id.dogru);
        tabubtn=(Button)findViewById(R.id.tabu);
        pasbtn=(Button)findViewById(R.id.pas);
        sil_on =(Button)findViewById(R.id.button);
        sil_off =(Button)findViewById(R.id.temizle);
        sure=(TextView)findViewById(R.id.suretxt);
        score=(TextView)findViewById(R.id.skortxt);
        takim=(TextView)findViewById(R.id.takimtxt);
        oyunadevamet=(Button)findViewById(R.id.oyunadevam);
        oyunudurdur=(Button)findViewById(R.id.durdurbtn);
        menuyedonbtn=(Button)findViewById(R.id.menuyedon);
        final MediaPlayer dogruses = MediaPlayer.create(this,R.raw.dogruses);
        final MediaPlayer tabuses = MediaPlayer.create(this,R.raw.tabuses);
        final MediaPlayer passes = MediaPlayer.create(this,R.raw.passes);
        tiktak = MediaPlayer.create(this,R.raw.tiktak);
        alarm = MediaPlayer.create(this,R.raw.alarm);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        oyunadevamet.setVisibility(View.INVISIBLE);
        menuyedonbtn.setVisibility(View.INVISIBLE);
        final Intent oyunekran=getIntent();
        // Turn length in seconds from "ayarsure", default 30; the timer thread counts it down.
        bar=preferences.getInt("ayarsure",30);
        sure.setText(bar+"");
        pasbtn.setText("Pas : "+pashakki);
        // The "takim" extra is itself a preference key, "takim1" or "takim2" as the end-of-turn
        // code compares it, and the string stored under that key is shown.
        takim.setText(preferences.getString(oyunekran.getStringExtra("takim").toString(),"").toString());
        tabudgr=preferences.getInt("ayartabu",1);
        // The first word is drawn and shown before the thread starts, so its dialog is already up
        // while suredurdur holds the countdown.
        kelimecek();
        kelimegoster();
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, waits while paused, posts the current value, then
                // decrements. For example, with bar at 30 the first pass posts 30 and leaves 29;
                // the last pass posts 1 and leaves 0, which ends the loop.
                while (bar>0) {
                    try {
                        Thread.sleep(1000);
                        // wait here while the timer is paused; leaving for the menu ends the timer
                        while (true) {
                            if (suredurdur==false){
                                break;
                            }
                            if (isFinishing()){
                                return;
                            }
                        }
                    }catch (Exception e){e.printStackTrace();}
                    // TextView changes must run on the UI thread, so the update is posted. Once
                    // the shown value is below 4 (3, 2, 1), the tick stops and the alarm starts.
                    sure.post(new Runnable() {
                        @Override
                        public void run() {
                            sure.setText(bar + "");
                            if (bar < 4) {
                                tiktak.stop();
                                alarm.start();
                            }
                        }

                    });
                    bar--;
                }
                // Reached when the countdown has run out; the return inside the wait loop skips
                // this, so leaving for the menu writes nothing.
                if (bar<=0){
                    alarm.stop();
                    // Hands the turn to the other team: for "takim1", the next screen gets
                    // "takim2" and key "takim2skor", and this team's counts go under "takim1dogru"
                    // and "takim1tabu".
                    Intent oyunsonu=new Intent(getApplicationContext(),OyunsonuEkran.class);
                    oyunsonu.putExtra("cizerek",true);
                    if (oyunekran.getStringExtra("takim").toString().equals("takim1")){
                        oyunsonu.putExtra("takim","takim2");
                        oyunsonu.putExtra("skor","takim2skor");
                        editor.putInt("takim1dogru",dogrusayisi);
                        editor.putInt("takim1tabu",tabusayisi);
                    }
                    if (oyunekran.getStringExtra("takim").toString().equals("takim2")){
                        oyunsonu.putExtra("takim","takim1");
                        oyunsonu.putExtra("skor","takim1skor");
                        editor.putInt("takim2dogru",dogrusayisi);
                        editor.putInt("takim2tabu",tabusayisi);
                    }
                    tiktak.stop();
                    // The score is stored under whatever key the incoming "skor" extra names.
                    editor.putInt(oyunekran.getStringExtra("skor").toString(),skor);
                    // commit writes synchronously, so the values are stored before startActivity
                    // runs.
                    editor.commit();
                    tursuruyor=0;
                    startActivity(oyunsonu);

                }
            }
        });
        thread.start();
        dogrubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dogruses.start();
                dogrusayisi++;
                // Example: 5 correct and 2 taboo give 3 with tabudgr 1, or 1 with tabudgr 2; the
                // score can go negative.
                skor=dogrusayisi-(tabusayisi*tabudgr);
                score.setText("Skor : "+skor);
                // Holds the timer while the next word's dialog waits for continue.
                suredurdur=true;
                kelimecek();
                kelimegoster();
                // Clears the drawing so the next word starts on a blank canvas.
                customCanvas.clearCanvas();
            }
        });
        tabubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabuses.start();
                tabusayisi++;
                skor=dogrusayisi-(tabusayisi*tabudgr);
                score.setText("Skor : "+skor);
                suredurdur=true;
                kelimecek();
                kelimegoster();
                customCanvas.clearCanvas();
            }
        });
        pasbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no passes left the click does nothing, and the word stays.
                if (pashakki>0){
                    passes.start();
                    pashakki--;
                    pasbtn.setText("PAS : "+pashakki);
                    suredurdur=true;
                    kelimecek();
                    kelimegoster();
                    customCanvas.clearCanvas();
                }
            }
        });
        oyunudurdur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause holds the timer, pauses any playing sound and swaps the buttons so only
                // resume and menu are visible.
                suredurdur=true;
                if (tiktak.isPlaying()){
                    tiktak.pause();
                }
                if (alarm.isPlaying()){
                    alarm.pause();
                }
                oyunadevamet.setVisibility(View.VISIBLE);
                menuyedonbtn.setVisibility(View.VISIBLE);
                oyunudurdur.setVisibility(View.INVISIBLE);
                dogrubtn.setVisibility(View.INVISIBLE);
                tabubtn.setVisibility(View.INVISIBLE);
                pasbtn.setVisibility(View.INVISIBLE);
            }
        });
        // Resume releases the timer and, outside the last seconds, restarts the looping tick sound.
        oyunadevamet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suredurdur=false;
                oyunudurdur.setVisibility(View.VISIBLE);
                oyunadevamet.setVisibility(View.INVISIBLE);
                menuyedonbtn.setVisibility(View.INVISIBLE);
                dogrubtn.setVisibility(View.VISIBLE);
                tabubtn.setVisibility(View.VISIBLE);
                pasbtn.setVisibility(View.VISIBLE);
                if (bar>4) {
                    tiktak.start();
                }
                tiktak.setLooping(true);
            }
        });
        // Asks for confirmation first. Its ok button opens GirisEkran and finishes this activity,
        // which makes isFinishing true, so the waiting timer thread returns.
        menuyedonbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CizerekAnlat.this);
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.oyun_durdur_activity, null);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                Button tamam = (Button) layout.findViewById(R.id.ok);
                Button iptal = (Button) layout.findViewById(R.id.no);
                tamam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent girisekranacik=new Intent(getApplicationContext(),GirisEkran.class);
                        startActivity(girisekranacik);
                        finish();
                    }
                });
                iptal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
        });
        // Calls setColor with white and 30, then shows sil_off in place of sil_on; sil_off sets
        // black and 10 and swaps them back.
        sil_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customCanvas.setColor(Color.WHITE, 30);
                sil_on.setVisibility(View.INVISIBLE);
                sil_off.setVisibility(View.VISIBLE);
            }
        });
        sil_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customCanvas.setColor(Color.BLACK, 10);
                sil_off.setVisibility(View.INVISIBLE);
                sil_on.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Chooses the table by "oyunturu" (1 built-in, 2 custom, 3 mixed), picks a random id from 1 to
     * the row count, and stores the word in gelenkelime and cikmiskelime. Any other oyunturu value
     * leaves gelenkelime unchanged.
     */
    public void kelimecek(){
        kelimeler vt=new kelimeler(getApplicationContext());
        HashMap<String,String> cek;
        if (preferences.getInt("oyunturu",1)==1){
            tablo="kelime";
            sayi=(int)vt.kelimesayisi(tablo);
            // Ids run from 1 to the row count because nextInt(sayi) yields 0 to sayi-1.
            cek=vt.kelimecek(r.nextInt(sayi)+1,tablo);
            // Keeps drawing random ids until the word has not appeared this turn.
            while(true){
                if (cikmiskelime.contains(cek.get("kelime"))){
                    cek=vt.kelimecek(r.nextInt(sayi)+1,tablo);
                }
                else{
                    break;
                }
            }
            gelenkelime=cek.get("kelime");
            cikmiskelime.add(cek.get("kelime"));
        }
        if (preferences.getInt("oyunturu",1)==2){
            tablo="kendikelime";
            sayi=(int)vt.kelimesayisi(tablo);
            cek=vt.kelimecek(r.nextInt(sayi)+1,tablo);
            gelenkelime=cek.get("kelime");
            cikmiskelime.add(cek.get("kelime"));
        }
        if (preferences.getInt("oyunturu",1)==3){
            // nextInt(100) above 10 means 11 to 99, so about 89 of 100 picks use built-in words
            // and 11 use custom words, while there are any.
            if (r.nextInt(100)>10 || vt.kelimesayisi("kendikelime")==0){
                tablo="kelime";
                sayi=(int)vt.kelimesayisi(tablo);
            }
            else{
                tablo="kendikelime";
                sayi=(int)vt.kelimesayisi(tablo);
            }
            cek=vt.kelimecek(r.nextInt(sayi)+1,tablo);
            gelenkelime=cek.get("kelime");
            cikmiskelime.add(cek.get("kelime"));
        }

    }
    /**
     * Does the same as the pause button, except that the alarm is paused only when bar is below 4,
     * without checking whether it is playing.
     */
    public void molaver(){
        if (tiktak.isPlaying()){
            tiktak.pause();
        }
        suredurdur=true;
        oyunadevamet.setVisibility(View.VISIBLE);
        menuyedonbtn.setVisibility(View.VISIBLE);
        oyunudurdur.setVisibility(View.INVISIBLE);
        dogrubtn.setVisibility(View.INVISIBLE);
        tabubtn.setVisibility(View.INVISIBLE);
        pasbtn.setVisibility(View.INVISIBLE);
        if (bar < 4) {
            alarm.pause();
        }
    }
    /**
     * Pauses both sounds and shows gelenkelime in a dialog that does not close on an outside
     * touch. The countdown stays held until continue is pressed.
     */
    public void kelimegoster(){
        if (alarm.isPlaying()){
            alarm.pause();
        }
        if (tiktak.isPlaying()){
            tiktak.pause();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alert_dialog, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Button devamet=(Button)layout.findViewById(R.id.devamet);
        kelime=(TextView)layout.findViewById(R.id.kelime);
        kelime.setText(gelenkelime);
        devamet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick restarts only above 4 seconds, leaving the last seconds to the alarm.
                // Clearing suredurdur lets the timer thread leave its wait.
                if (bar>4) {
                    tiktak.start();
                }
                suredurdur=false;
                dialog.cancel();
            }
        });

    }

    /**
     * Back does not leave the screen; it acts like the pause button, and the alarm is paused only
     * when bar is below 4.
     */
    @Override
    public void onBackPressed() {
        if (tiktak.isPlaying()) {
            tiktak.pause();
        }
        if (bar < 4) {
            alarm.pause();
        }
        suredurdur = true;
        oyunadevamet.setVisibility(View.VISIBLE);
        menuyedonbtn.setVisibility(View.VISIBLE);
        oyunudurdur.setVisibility(View.INVISIBLE);
        dogrubtn.setVisibility(View.INVISIBLE);
        tabubtn.setVisibility(View.INVISIBLE);
        pasbtn.setVisibility(View.INVISIBLE);
    }
}
