/*
 * Keeps a word list, a second list of the same shape and a table of team scores in one SQLite
 * database, and fills the first list from a bundled XML resource the first time the helper is
 * built. The constructor drives parsing through processData, which hands each matching element to
 * xmldenekle for insertion. The other methods each open the database, do one insert or query, and
 * close it again, so callers need no connection handling. kelimecek reads by column position and
 * relies on the column order set in onCreate.
 */
package com.calnefen.tabu;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class kelimeler extends SQLiteOpenHelper
{
      /**
       * Default shared preferences, read in the constructor to decide whether the bundled import
       * still has to run.
       */
      SharedPreferences preferences;
      SharedPreferences.Editor editor;
      /**
       * Runs the import from inside the constructor, so getWritableDatabase is first called here
       * and onCreate builds the tables before any row is inserted.
       */
      public kelimeler(Context context)
      {
          super(context, "kelimeler", null, 1);
          preferences = PreferenceManager.getDefaultSharedPreferences(context);
          // The bundled word list is imported only once
          if(preferences.getInt("kelimeyukle",0)!=1)
          {
              editor = preferences.edit();
              XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.words);
              try
              {
                  processData(xmlResourceParser);
              } catch (IOException e) {e.printStackTrace();} catch (XmlPullParserException e) {e.printStackTrace();}
              // The flag is written after the try block whether or not parsing threw, so a failed
              // or partial import is not attempted again on later launches.
              editor.putInt("kelimeyukle",1);
              editor.commit();
          }
      }

      @Override
      public void onCreate(SQLiteDatabase db)
      {
          db.execSQL("CREATE TABLE kelime(id INTEGER PRIMARY KEY AUTOINCREMENT,kelime TEXT, yasakli1 TEXT, yasakli2 TEXT, yasakli3 TEXT, yasakli4 TEXT, yasakli5 TEXT)");
          // kendikelime has exactly the same columns in the same order as kelime, so kelimecek can
          // read from either table by position.
          db.execSQL("CREATE TABLE kendikelime(id INTEGER PRIMARY KEY AUTOINCREMENT,kelime TEXT, yasakli1 TEXT, yasakli2 TEXT, yasakli3 TEXT, yasakli4 TEXT, yasakli5 TEXT)");
          db.execSQL("CREATE TABLE skorlar(id INTEGER PRIMARY KEY AUTOINCREMENT,takim TEXT, skor TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
          db.execSQL("DROP TABLE IF EXIST kelime");
          db.execSQL("DROP TABLE IF EXIST kendikelime");
          onCreate(db);
      }

      /**
       * Walks every parser event until END_DOCUMENT and inserts one row for each kelimeler start
       * tag; other tags and text are ignored.
       */
      private void processData(XmlResourceParser parser) throws IOException, XmlPullParserException
      {
          // Starting at -1 lets the first pass skip the tag checks and call parser.next(), which
          // moves the parser to its first real event.
          int event = -1;

          for (; event != XmlResourceParser.END_DOCUMENT; event = parser.next())
          {
              if (event == XmlResourceParser.START_TAG)
              {
                  String elementName = parser.getName();

                  if (elementName.equals("kelimeler"))
                  {
                      // A missing attribute comes back as null and is stored as a NULL column.
                      xmldenekle(parser.getAttributeValue(null, "kelime"), parser.getAttributeValue(null, "yasak1"), parser.getAttributeValue(null, "yasak2"), parser.getAttributeValue(null, "yasak3"), parser.getAttributeValue(null, "yasak4"), parser.getAttributeValue(null, "yasak5"));
                  }

              }
          }
      }

      /**
       * Opens and closes the database once for each row, so importing N elements makes N separate
       * insert transactions.
       */
      public void xmldenekle(String kelime, String yasak1, String yasak2, String yasak3, String yasak4, String yasak5)
      {
          SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("kelime", kelime);
      values.put("yasakli1", yasak1);
      values.put("yasakli2", yasak2);
      values.put("yasakli3", yasak3);
      values.put("yasakli4", yasak4);
      values.put("yasakli5", yasak5);
      db.insert("kelime", null, values);
      db.close();
      }
    public void kelimeekle(String kelime, String yasak1, String yasak2, String yasak3, String yasak4, String yasak5)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("kelime", kelime);
        values.put("yasakli1", yasak1);
        values.put("yasakli2", yasak2);
        values.put("yasakli3", yasak3);
        values.put("yasakli4", yasak4);
        values.put("yasakli5", yasak5);
        db.insert("kendikelime", null, values);
        db.close();
    }
    public void skorekle(String takim, String skor)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("takim",takim);
        values.put("skor", skor);
        db.insert("skorlar", null, values);
        db.close();
    }

    /**
     * Returns one map per score row, keyed by column name: id, takim and skor. An empty table
     * gives an empty list.
     */
    public ArrayList<HashMap<String, String>> skorcek()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM skorlar";
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<HashMap<String, String>> scoreList = new ArrayList<HashMap<String, String>>();
        if (cursor.moveToFirst())
        {
            do
            {
                HashMap<String, String> map = new HashMap<String, String>();
                for(int n = 0; n < cursor.getColumnCount();n++)
                {
                    map.put(cursor.getColumnName(n), cursor.getString(n));
                }
                scoreList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return scoreList;
    }

    public HashMap<String, String> kelimecek(int id, String table)
    {
        HashMap<String, String> wordList = new HashMap<String, String>();
        // The table name and id are joined into the SQL text. With id 5 and table kendikelime the
        // query is SELECT * FROM kendikelime WHERE id=5.
        String selectQuery = "SELECT * FROM " + table + " WHERE id="+id;
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        // When no row has that id, the returned map is empty rather than null.
        if (cursor.getCount() > 0)
        {
            // Index 0 is id, so indices 1 to 6 map to kelime and yasakli1 to yasakli5 in the order
            // that onCreate declares them.
            wordList.put("kelime", cursor.getString(1));
            wordList.put("yasakli1", cursor.getString(2));
            wordList.put("yasakli2", cursor.getString(3));
            wordList.put("yasakli3", cursor.getString(4));
            wordList.put("yasakli4", cursor.getString(5));
            wordList.put("yasakli5", cursor.getString(6));
        }

        cursor.close();
        database.close();

        return wordList;
    }
    /**
     * Counts the words in the given table: kelime (bundled) or kendikelime (user-added).
     */
    public long kelimesayisi(String table)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries runs a COUNT over the whole table, so the result is the number of rows
        // inserted there.
        long count = DatabaseUtils.queryNumEntries(db,table);
        db.close();
        return count;
    }

}
