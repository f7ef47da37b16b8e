/*
 * Checks DBAdapter against Robolectric's SQLite, and each test opens its own adapter. The first
 * open seeds the word tables once, and a later reopen must not seed again. Score rows go through
 * insert, read, update and delete. A stored schema version set lower makes the next open discard
 * scores and user strings and seed again. Helpers read column 0 of a cursor, or open the database
 * file directly to count what a table really holds, apart from the adapter's queries.
 */
package com.RALDEVIA.vancha.wpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects column 0 of each row, starting before the first row, and closes the cursor, so a
     * caller must not read it afterwards.
     */
    private static List<String> strings(Cursor c) {
        List<String> rows = new ArrayList<>();
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        return rows;
    }

    private SQLiteDatabase raw() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DBAdapter.DATABASE_NAME).getPath(), null, 0);
    }

    private long rawCount(String table) {
        SQLiteDatabase raw = raw();
        long count = DatabaseUtils.queryNumEntries(raw, table);
        raw.close();
        return count;
    }

    private void assertSeeded(DBAdapter db) {
        assertEquals(22, strings(db.getEasyRows()).size());
        assertEquals(13, strings(db.getMediumRows()).size());
        assertEquals(17, strings(db.getHardRows()).size());
        // The hard query yields 17 rows while the hard table stores 18, and easy gives 22 both
        // ways, so both counts are pinned.
        assertEquals(18, rawCount(DBAdapter.TABLE_HARD));
        assertEquals(22, rawCount(DBAdapter.TABLE_EASY));
    }

    @Test
    public void firstOpenCreatesAndSeedsOnceAndAllRowsIsTheUnion() {
        DBAdapter db = new DBAdapter(context).open();
        assertSeeded(db);
        db.close();
        // Reopening the same adapter object must leave the counts at 22, 13 and 17 rather than
        // seeding a second time.
        db.open();
        assertSeeded(db);

        // Holds both kinds of quote, and it must come back unchanged from the user rows.
        String mine = "Don't say \"can't\"";
        db.insertUserString(mine);
        assertEquals(List.of(mine), strings(db.getUserRows()));
        List<String> all = strings(db.getAllRows());
        // 22 + 13 + 17 + 1 = 53: the three queried word lists plus the one user string.
        assertEquals(22 + 13 + 17 + 1, all.size());
        assertTrue(all.contains(mine));
    }

    @Test
    public void scoreRowsAreStoredReadUpdatedAndDeleted() {
        DBAdapter db = new DBAdapter(context).open();
        long first = db.insertRow(35, "phone", "hard");
        long second = db.insertRow(50, "tablet", "easy");
        // insertRow is expected to stamp the date in this pattern in the default locale, so the
        // check holds only when the insert and this line fall on the same day.
        String today = new SimpleDateFormat("MMM d, yyyy").format(new Date());

        Cursor row = db.getRow(first);
        assertEquals(35, row.getInt(0));
        assertEquals(today, row.getString(1));
        assertEquals("phone", row.getString(2));
        assertEquals("hard", row.getString(3));
        row.close();
        // Column 0 of the score rows is the score, listed here in insertion order.
        assertEquals(List.of("35", "50"), strings(db.getScoreRows()));

        assertTrue(db.updateRow(first, "title", "action", "desc"));
        assertTrue(db.deleteRow(first));
        // A deleted id still yields a cursor, with zero rows; delete and update then report false
        // because no row matched.
        assertEquals(0, db.getRow(first).getCount());
        assertFalse(db.deleteRow(first));
        assertFalse(db.updateRow(first, "title", "action", "desc"));

        db.insertRow(60, "phone", "medium");
        db.deleteAll();
        assertEquals(0, db.getScoreRows().getCount());
        // deleteAll empties the score table, so even the untouched second row is gone.
        assertEquals(0, db.getRow(second).getCount());
    }

    @Test
    public void lowerStoredVersionRecreatesTheSchema() {
        DBAdapter db = new DBAdapter(context).open();
        db.insertRow(42, "phone", "easy");
        db.insertUserString("mine");
        db.close();
        SQLiteDatabase raw = raw();
        // Lowers the stored schema version so that the next open handles the file as an older
        // schema; the test expects the score and user rows dropped and the seed restored.
        raw.execSQL("PRAGMA user_version = 1");
        raw.close();

        db = new DBAdapter(context).open();
        assertEquals(0, db.getScoreRows().getCount());
        assertEquals(0, db.getUserRows().getCount());
        assertSeeded(db);
    }
}
