/*
 * Lists the saved scores. onCreate asks kelimeler.skorcek for the rows, and a two-line list item
 * shows each row's "takim" value on its first line and its "skor" value on the second.
 */
package com.calnefen.tabu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

/**
 * Saved scores: each row of table skorlar, the team's name over its score.
 */
public class Skorlar extends AppCompatActivity {
    ListView liste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skorlar);
        liste=(ListView)findViewById(R.id.skorliste);
        // The from and to arrays pair by position: key takim goes to text1 and key skor to text2.
        liste.setAdapter(new SimpleAdapter(this,new kelimeler(this).skorcek(),android.R.layout.simple_list_item_2,
                new String[]{"takim","skor"},new int[]{android.R.id.text1,android.R.id.text2}));
    }
}
