/*
 * Exercises the app's screens under Robolectric the way a player would. setUp stores a one-second
 * round and two team names; each test builds activities with ac, types with yaz, clicks with tikla
 * and checks the next started screen with acilan. Rounds that start a timer are ended with bekle,
 * after devam for drawing rounds, so their threads finish before the next test. The helpers ciz
 * and renk draw on the canvas and read one pixel back, and sayacVar looks for timer threads that
 * are still alive.
 */
package com.calnefen.tabu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabuTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // MediaPlayer.create in the rounds needs media info under ShadowMediaPlayer, here a 200 ms
        // clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // ayarsure 1 makes a round's timer loop run once, about one second; commit is synchronous,
        // so activities built afterwards read these values.
        prefs.edit().putInt("ayarsure", 1).putString("takim1", "Mavi").putString("takim2", "Sarı").commit();
    }

    <T extends Activity> T ac(Class<T> ekran, Intent intent) {
        // setup() drives onCreate through onResume, so a round's timer thread is already running
        // when this returns.
        return Robolectric.buildActivity(ekran, intent).setup().get();
    }

    Intent tur(String takim) {
        // Builds the same extras that TakimlarEkran sends for takim1, for example takim2 and
        // takim2skor.
        return new Intent().putExtra("takim", takim).putExtra("skor", takim + "skor");
    }

    /** The next screen started, which must be of the given class. */
    Intent acilan(Class<?> ekran) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // started screen in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ekran.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the round's timer run out and its handover reach the main thread. */
    void bekle() throws InterruptedException {
        // 1600 ms covers the one-second sleep of a round with ayarsure 1 plus a margin; idle then
        // runs the tick updates posted to the main looper.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String yazi(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void yaz(Activity a, int id, String metin) {
        ((TextView) a.findViewById(id)).setText(metin);
    }

    void tikla(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    void devam() {
        // Clicks the devamet button of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.devamet).performClick();
    }

    // The launcher opens the menu; its buttons, in the app's font, open their screens; Back exits.
    @Test
    public void launcherOpensMenuWhoseButtonsOpenTheirScreens() {
        GirisEkran a = ac(GirisEkran.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Button ids and expected screens pair by index; only index 1, the drawing button, is
        // expected to carry cizerek true.
        int[] idler = {R.id.yenioyun, R.id.cizerekanlatBtn, R.id.kelimegir, R.id.ayarlar, R.id.skor, R.id.yardim};
        Class<?>[] ekranlar = {TakimlarEkran.class, TakimlarEkran.class, KelimeEkran.class, AyarlarEkran.class, Skorlar.class, YardimEkran.class};
        for (int i = 0; i < idler.length; i++) {
            // assertSame needs the very Typeface instance held in the menu's font field, not just
            // an equal one.
            assertSame(a.font, ((TextView) a.findViewById(idler[i])).getTypeface());
            tikla(a, idler[i]);
            assertEquals(i == 1, acilan(ekranlar[i]).getBooleanExtra("cizerek", false));
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // An own word is stored only with all six fields.
    @Test
    public void ownWordIsStoredOnlyWithAllFields() {
        KelimeEkran a = ac(KelimeEkran.class, new Intent());
        for (int alan : new int[]{R.id.kelimeTxt, R.id.yasak1Txt, R.id.yasak2Txt, R.id.yasak3Txt, R.id.yasak4Txt, R.id.yasak5Txt}) {
            // Each field gets distinct text built from its own id, so the stored fifth taboo word
            // can be matched to its field.
            yaz(a, alan, "k" + alan);
        }
        tikla(a, R.id.ekle_btn);
        assertEquals("Kelime başarıyla eklendi", ShadowToast.getTextOfLatestToast());
        // Id 1 is the first and only own word stored in this test.
        assertEquals("k" + R.id.yasak5Txt, new kelimeler(app).kelimecek(1, "kendikelime").get("yasakli5"));
        yaz(a, R.id.yasak3Txt, "");
        tikla(a, R.id.ekle_btn);
        assertEquals("Boş alan bırakmayınız", ShadowToast.getTextOfLatestToast());
        // Still one row: the refused save left the table unchanged.
        assertEquals(1, new kelimeler(app).kelimesayisi("kendikelime"));
    }

    // The bundled list is imported on the first kelimeler only.
    @Test
    public void bundledWordsAreImportedOnce() {
        long sayi = new kelimeler(app).kelimesayisi("kelime");
        assertTrue(sayi >= 50);
        assertEquals(sayi, new kelimeler(app).kelimesayisi("kelime"));
    }

    // The word dialog, scoring, passes, a timer that waits for the dialog, and the handover.
    @Test
    public void drawingRoundScoresAndHandsOver() throws Exception {
        prefs.edit().putInt("ayartabu", 2).commit();
        CizerekAnlat a = ac(CizerekAnlat.class, tur("takim1"));
        TextView kelime = ShadowDialog.getLatestDialog().findViewById(R.id.kelime);
        assertEquals(a.gelenkelime, kelime.getText().toString());
        assertEquals("Mavi", yazi(a, R.id.takimtxt));
        tikla(a, R.id.dogru);
        tikla(a, R.id.tabu);
        // With ayartabu 2, one correct answer and one taboo give 1 - 1*2 = -1.
        assertEquals("Skor : -1", yazi(a, R.id.skortxt));
        for (int i = 0; i < 4; i++) {
            tikla(a, R.id.pas);
        }
        assertEquals("PAS : 0", yazi(a, R.id.pas));
        // Six words: the first one, one after each answer, and three passes; the fourth pass click
        // adds none.
        assertEquals(6, a.cikmiskelime.size());
        // 1.5 seconds pass with the word dialog still open, longer than the one-second round.
        Thread.sleep(1500);
        devam();
        bekle();
        Intent sonu = acilan(OyunsonuEkran.class);
        assertTrue(sonu.getBooleanExtra("cizerek", false));
        assertEquals("takim2", sonu.getStringExtra("takim"));
        assertEquals("takim2skor", sonu.getStringExtra("skor"));
        assertEquals(1, prefs.getInt("takim1dogru", 0));
        assertEquals(1, prefs.getInt("takim1tabu", 0));
        // The handover stored these values under takim1dogru, takim1tabu and takim1skor.
        assertEquals(-1, prefs.getInt("takim1skor", 0));
    }

    // Modes 1 and 3 draw ids within table kelime, so no card comes up blank.
    @Test
    public void bundledDrawIsNeverBlank() throws Exception {
        CizerekAnlat a = ac(CizerekAnlat.class, tur("takim1"));
        for (int i = 0; i < 20; i++) {
            // Clearing the shown words keeps mode 1's redraw loop from running out of unused words
            // over the 20 draws.
            a.cikmiskelime.clear();
            a.kelimecek();
            assertNotNull(a.gelenkelime);
        }
        // Mixed mode with no own words draws bundled words, in both rounds.
        prefs.edit().putInt("oyunturu", 3).commit();
        Random kendi = new Random() {
            public int nextInt(int sinir) {
                // Returning 0 for a bound of 100 fails the > 10 test, so mode 3 asks for own
                // words; with none stored, the draw must still fall back to table kelime.
                return sinir == 100 ? 0 : super.nextInt(sinir);
            }
        };
        a.r = kendi;
        a.kelimecek();
        assertNotNull(a.gelenkelime);
        OyunEkran o = ac(OyunEkran.class, tur("takim2"));
        o.r = kendi;
        o.kartcek();
        assertNotNull(o.kart.get("kelime"));
        // Both rounds started timers; devam lets the drawing round's timer run, and bekle lets
        // both run out.
        devam();
        bekle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokesLeaveInkEraserErasesAndNewWordClears() throws Exception {
        CizerekAnlat a = ac(CizerekAnlat.class, tur("takim1"));
        View tuval = a.findViewById(R.id.signature_canvas);
        // The stroke from (10,10) to (100,100) crosses the sampled pixel (55,55), so black there
        // means the stroke was drawn.
        assertEquals(Color.BLACK, ciz(tuval));
        tikla(a, R.id.button);
        assertEquals(View.VISIBLE, a.findViewById(R.id.temizle).getVisibility());
        assertEquals(Color.WHITE, ciz(tuval));
        tikla(a, R.id.temizle);
        assertEquals(View.VISIBLE, a.findViewById(R.id.button).getVisibility());
        assertEquals(Color.BLACK, ciz(tuval));
        tikla(a, R.id.pas);
        // A pass brings a new word, and the canvas at (55,55) shows the white background again.
        assertEquals(Color.WHITE, renk(tuval));
        devam();
        bekle();
    }

    /** A finger stroke across the canvas, then the colour in its middle. */
    int ciz(View tuval) {
        tuval.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tuval.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        return renk(tuval);
    }

    int renk(View tuval) {
        // Drawing into a bitmap needs GraphicsMode NATIVE, set on the calling test, to produce
        // real pixels.
        Bitmap resim = Bitmap.createBitmap(tuval.getWidth(), tuval.getHeight(), Bitmap.Config.ARGB_8888);
        tuval.draw(new Canvas(resim));
        return resim.getPixel(55, 55);
    }

    // Pause, resume, Back pauses, and the menu's confirmation returns to the main menu.
    @Test
    public void roundsPauseResumeAndReturnToMenu() throws Exception {
        // Two seconds keep the round from ending during the clicks below, so the timer is still in
        // its loop when the menu is confirmed.
        prefs.edit().putInt("ayarsure", 2).commit();
        for (Class<? extends Activity> ekran : Arrays.asList(OyunEkran.class, CizerekAnlat.class)) {
            Activity a = ac(ekran, tur("takim1"));
            tikla(a, R.id.durdurbtn);
            assertEquals(View.INVISIBLE, a.findViewById(R.id.dogru).getVisibility());
            tikla(a, R.id.oyunadevam);
            assertEquals(View.VISIBLE, a.findViewById(R.id.dogru).getVisibility());
            a.onBackPressed();
            assertEquals(View.VISIBLE, a.findViewById(R.id.menuyedon).getVisibility());
            tikla(a, R.id.menuyedon);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            acilan(GirisEkran.class);
            assertTrue(a.isFinishing());
            // 1100 ms is longer than one timer sleep, so the thread has woken, seen the paused
            // flag and the finishing activity, and returned.
            Thread.sleep(1100);
            assertFalse(sayacVar(ekran));
        }
    }

    /** Whether a timer thread of the given screen is still alive. */
    boolean sayacVar(Class<?> ekran) {
        for (StackTraceElement[] yigin : Thread.getAllStackTraces().values()) {
            for (StackTraceElement satir : yigin) {
                // The timer's Runnable is an anonymous class of the screen, named with a $ after
                // the screen's class name, so any frame of it on a live thread's stack means the
                // timer is still alive.
                if (satir.getClassName().startsWith(ekran.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    // A whole classic game through the app's screens, then its saved scores.
    @Test
    public void wholeGameIsPlayedAndScoresSaved() throws Exception {
        TakimlarEkran t = ac(TakimlarEkran.class, new Intent());
        yaz(t, R.id.takim1Txt, "Kırmızı");
        yaz(t, R.id.takim2Txt, "Yeşil");
        tikla(t, R.id.basla);
        // The round is built from the intent the team screen started, so it carries that screen's
        // takim1 extras.
        OyunEkran o = ac(OyunEkran.class, acilan(OyunEkran.class));
        assertEquals(o.kart.get("kelime"), yazi(o, R.id.kelime));
        assertEquals(o.kart.get("yasakli5"), yazi(o, R.id.yasak5));
        tikla(o, R.id.dogru);
        tikla(o, R.id.dogru);
        tikla(o, R.id.tabu);
        bekle();
        Intent sonu = acilan(OyunsonuEkran.class);
        assertFalse(sonu.getBooleanExtra("cizerek", false));
        OyunsonuEkran s = ac(OyunsonuEkran.class, sonu);
        // Two correct answers and one taboo with the default penalty of 1 give a score of 1; team
        // 2 still shows the zeroes TakimlarEkran stored.
        assertEquals("Kırmızı\nDoğru : 2\nTabu : 1\nSkor : 1", yazi(s, R.id.takim1sonuc));
        assertEquals("Yeşil\nDoğru : 0\nTabu : 0\nSkor : 0", yazi(s, R.id.takim2sonuc));
        tikla(s, R.id.sonraki);
        o = ac(OyunEkran.class, acilan(OyunEkran.class));
        assertEquals("Yeşil", yazi(o, R.id.takimtxt));
        tikla(o, R.id.tabu);
        bekle();
        // Finishing saves both teams' scores through kelimeler.skorekle before returning to the
        // menu.
        tikla(ac(OyunsonuEkran.class, acilan(OyunsonuEkran.class)), R.id.bitir);
        acilan(GirisEkran.class);
        ListView liste = ac(Skorlar.class, new Intent()).findViewById(R.id.skorliste);
        assertEquals(2, liste.getAdapter().getCount());
        // Row 1 is the second saved score: Yeşil's one taboo at penalty 1 gives -1.
        assertEquals("-1", ((Map<?, ?>) liste.getAdapter().getItem(1)).get("skor"));
    }

    // The drawing mode leads from the team screen, and from the end screen, to CizerekAnlat.
    @Test
    public void drawingModeLeadsToDrawingRounds() {
        TakimlarEkran t = ac(TakimlarEkran.class, new Intent().putExtra("cizerek", true));
        yaz(t, R.id.takim1Txt, "Mavi");
        yaz(t, R.id.takim2Txt, "Sarı");
        tikla(t, R.id.basla);
        assertEquals("takim1skor", acilan(CizerekAnlat.class).getStringExtra("skor"));
        tikla(ac(OyunsonuEkran.class, tur("takim2").putExtra("cizerek", true)), R.id.sonraki);
        assertEquals("takim2", acilan(CizerekAnlat.class).getStringExtra("takim"));
    }

    @Test
    public void emptyTeamNameIsRefused() {
        TakimlarEkran t = ac(TakimlarEkran.class, new Intent());
        yaz(t, R.id.takim1Txt, "Mavi");
        tikla(t, R.id.basla);
        assertEquals("Boş alan bırakmayınız", ShadowToast.getTextOfLatestToast());
        // The empty second name stops the click before startActivity, so no screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Settings saved on the screen are what a round uses; an empty field saves nothing.
    @Test
    public void settingsDriveTheRound() throws Exception {
        AyarlarEkran a = ac(AyarlarEkran.class, new Intent());
        // Shows 1 because setUp stored ayarsure 1.
        assertEquals("1", yazi(a, R.id.sureTxt));
        yaz(a, R.id.tabuTxt, "3");
        // Mode 2 draws only own words.
        yaz(a, R.id.turTxt, "2");
        tikla(a, R.id.kaydet);
        // With a single own word, nextInt(1)+1 can only give id 1, so the round must show Kendi.
        new kelimeler(app).kelimeekle("Kendi", "a", "b", "c", "d", "e");
        OyunEkran o = ac(OyunEkran.class, tur("takim1"));
        assertEquals("1", yazi(o, R.id.suretxt));
        assertEquals("Kendi", yazi(o, R.id.kelime));
        tikla(o, R.id.tabu);
        // No correct answers and one taboo at penalty 3 give 0 - 1*3 = -3.
        assertEquals("Skor : -3", yazi(o, R.id.skortxt));
        bekle();
        yaz(a, R.id.sureTxt, "");
        yaz(a, R.id.tabuTxt, "5");
        tikla(a, R.id.kaydet);
        assertEquals("Boş alan bırakmayınız", ShadowToast.getTextOfLatestToast());
        // The refused save wrote nothing, so the penalty is still 3, not 5.
        assertEquals(3, prefs.getInt("ayartabu", 0));
    }

    // The help screen shows the rules.
    @Test
    public void helpShowsTheRules() {
        assertTrue(yazi(ac(YardimEkran.class, new Intent()), R.id.kurallar).contains("yasaklı"));
    }
}
