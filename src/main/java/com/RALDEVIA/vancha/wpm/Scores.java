/*
 * Fills a single text view from the database: it opens an adapter, walks the score cursor, writes
 * each row's four columns separated by two spaces and ended by a newline, and closes the cursor
 * and adapter before setting the text.
 */
package com.RALDEVIA.vancha.wpm;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Screen of the stored scores: one line per row of DBAdapter.getScoreRows(), in ALL_KEYS order
 * (score, date, device, difficulty).
 */
public class Scores extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        DBAdapter myDb = new DBAdapter(this);
        myDb.open();
        Cursor c = myDb.getScoreRows();
        StringBuilder list = new StringBuilder();
        // Moving to -1 lets the first moveToNext land on row 0, so no row is skipped; an empty
        // cursor leaves the list, and so the view, empty.
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            list.append(c.getString(0)).append("  ").append(c.getString(1)).append("  ")
                    .append(c.getString(2)).append("  ").append(c.getString(3)).append('\n');
        }
        c.close();
        myDb.close();
        ((TextView) findViewById(R.id.scores_list)).setText(list);
    }
}
