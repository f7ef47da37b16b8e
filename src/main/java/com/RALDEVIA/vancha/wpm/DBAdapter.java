/*
 * Stores the typing app's data in a local SQLite database: a nested SQLiteOpenHelper creates the
 * schema and seeds three fixed tables of practice sentences, and the outer adapter wraps inserts,
 * deletes and queries. Callers construct the adapter, call open() to get the writable database
 * into db, use the methods, then call close(). Every get method returns a cursor already moved to
 * its first row, and the caller must close it. Scores go into the Scores table and user-entered
 * sentences into UserStrings, each stamped with today's date from giveDate. Raising
 * DATABASE_VERSION makes onUpgrade drop every table and rebuild, which erases saved scores and
 * user sentences.
 */
package com.RALDEVIA.vancha.wpm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DBAdapter {
    public static final int COL_ROWID = 0;
    public static final int COL_ = 1;
    public static final int COL_DESC = 2;

    public static final int COL_ACTION = 3;
    public static final int COL_DATE = 4;
    public static final int COL_STRINGS = 1;

    public static final String KEY_ROWID = "_id";
    public static final String KEY_STRINGS = "strings";
    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_SCORES = "scores";
    public static final String KEY_DATE = "date";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_DIFFICULTY="difficulty";
    /**
     * Projection for score queries; its order fixes the cursor columns as scores 0, date 1, device
     * 2 and difficulty 3, and Leaderboard.getScores reads the score by index 0.
     */
    public static final String[] ALL_KEYS = new String[] {KEY_SCORES,KEY_DATE,KEY_DEVICE,KEY_DIFFICULTY};
    /**
     * Single-column projection for the sentence tables, so each returned sentence sits in cursor
     * column 0.
     */
    public static final String[] ALL_STRINGS = new String[] {KEY_STRINGS};
    // Track DB version if a new version of your app changes the format.
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "MyDb";
    public static final String DATABASE_TABLE = "mainTable";

    public static final String TABLE_EASY = "StrEasy";
    public static final String TABLE_MEDIUM = "StrMedium";
    public static final String TABLE_HARD = "StrHard";
    public static final String TABLE_USER_STRINGS = "UserStrings";
    public static final String TABLE_SCORES = "Scores";
    /**
     * Schema for mainTable, which onCreate creates and onUpgrade drops along with the rest.
     */
    private static final String DATABASE_CREATE_SQL =
            "create table " + DATABASE_TABLE + " ("
            + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_DATE + " date not null,"
            + KEY_SCORES + " number not null,"
            + KEY_USER_ID  + " text not null"
            +  ");";
    private static final String DATABASE_CREATEEASY_SQL =
            "create table " + TABLE_EASY + " ("
            + KEY_ROWID + " integer primary key autoincrement, "
            + KEY_STRINGS + " text not null "
            +  ");";
    private static final String DATABASE_CREATEMEDIUM_SQL =
            "create table " + TABLE_MEDIUM + " ("
                    + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_STRINGS + " text not null"
                    + ");";
    private static final String DATABASE_CREATEHARD_SQL =
            "create table " + TABLE_HARD + " ("
                    + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_STRINGS + " text not null "
                    + ");";
    /**
     * User sentences carry a date column as well, which insertUserString fills from giveDate.
     */
    private static final String DATABASE_CREATEUSER_SQL =
            "create table " + TABLE_USER_STRINGS + " ("
                    + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_STRINGS + " text not null, "
                    + KEY_DATE + " date not null"
                    + ");";
    /**
     * The scores column is declared text, so the integer that insertRow puts is stored as text
     * under SQLite's type affinity, and getInt parses it back when read.
     */
    private static final String DATABASE_CREATESCORES_SQL =
            "create table " + TABLE_SCORES + " ("
                    + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_SCORES + " text not null, "
                    + KEY_DATE + " date not null, "
                    + KEY_DEVICE + " text not null, "
                    + KEY_DIFFICULTY + " text not null" + ");";
    /**
     * Seeds all easy sentences in one multi-row INSERT; none of them contains a single quote, so
     * each is wrapped in plain quotes with no escaping.
     */
    private static final String DATABASE_INSERTEASY_SQL =
            "INSERT INTO " + TABLE_EASY + "( " + KEY_STRINGS + " ) VALUES"+
                    "('This is a simple sentence'), " +
                    "('Type this quickly'), " +
                    "('Over time you will improve') , " +
                    "('Cats often try to fit into any box') , " +
                    "('One two three four five six seven eight nine ten'), " +
                    "('The best preparation for tomorrow is doing your best today'), " +
                    "('I cant change the direction of the wind but I can adjust my sails to always reach my destination'), " +
                    "('Start by doing whats necessary then do whats possible and suddenly you are doing the impossible'), " +
                    "('Perfection is not attainable but if we chase perfection we can catch excellence'), " +
                    "('We must let go of the life we have planned so as to accept the one that is waiting for us'), " +
                    "('Either you run the day or the day runs you'), " +
                    "('Accept the challenges so that you can feel the exhilaration of victory'), " +
                    "('In order to succeed, we must first believe we can'), " +
                    "('What you do today can improve all of your tomorrows'), " +
                    "('The secret of getting ahead is getting started'), " +
                    "('It does not matter how slowly you go as long as you do not stop'), " +
                    "('Do something wonderful and people will imitate it'), " +
                    "('The way to love anything is to realize it may be lost'), " +
                    "('Java is to JavaScript what Car is to Carpet.'), " +
                    "('First solve the problem. Then write the code.'), " +
                    "('Linux is only free if your time has no value.'), " +
                    "('Copy and paste is a design error.'); ";
    private static final String DATABASE_INSERTMEDIUM_SQL =
            "INSERT INTO " + TABLE_MEDIUM + "( " + KEY_STRINGS + " ) VALUES "+
                    "( " + DatabaseUtils.sqlEscapeString("Nobody calls me Lebowski. You got the wrong guy. I'm the Dude, man.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Don't you find it a little bit of a coincidence that the body fell perfectly within the chalk outline on the floor? I think they drew the chalk outline later. Ah!") + ")," +
                    "   ( " + DatabaseUtils.sqlEscapeString("I'm going to miss you monkey. I wish monkeys could Skype. Maybe one day.") + " ), " +
                    " ( " + DatabaseUtils.sqlEscapeString("I'm pretty sure there's a lot more to life than being really, really, ridiculously good looking. And I plan on finding out what that is.") + " ), " +
                    " ( " + DatabaseUtils.sqlEscapeString("Let's go to the Winchester, have a pint and wait for this to all blow over.") + " ), " +
                    " ( " + DatabaseUtils.sqlEscapeString("A stockbroker urged me to buy a stock that would triple its value every year. I told him, At my age, I don't even buy green bananas.") + " ), "+
                    "(" + DatabaseUtils.sqlEscapeString("Programming can be fun, so can cryptography; however they should not be combined.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("There are two ways to write error-free programs; only the third one works.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("If debugging is the process of removing software bugs, then programming must be the process of putting them in.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Software undergoes beta testing shortly before it's released. Beta is Latin for still doesn't work.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Programming today is a race between software engineers striving to build bigger and better idiot-proof programs, and the universe trying to produce bigger and better idiots. So far, the universe is winning.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("There are only two kinds of programming languages: those people always complain about and those nobody uses.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Debugging is twice as hard as writing the code in the first place. Therefore, if you write the code as cleverly as possible, you are, by definition, not smart enough to debug it.") + ")" +
                    " ; ";
    /**
     * Built the same way as the medium seed, with every sentence escaped through sqlEscapeString.
     */
    private static final String DATABASE_INSERTHARD_SQL =
            "INSERT INTO " + TABLE_HARD + "( " + KEY_STRINGS + " ) VALUES "+
                    "( " + DatabaseUtils.sqlEscapeString("Surely you can't be serious. I am serious. And don't call me Shirley.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("There's no reason to become alarmed, and we hope you'll enjoy the rest of your flight. By the way, is there anyone on board who knows how to fly a plane") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("They're not gonna catch us. We're on a mission from God") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Gentlemen, you can't fight in here! This is the War Room.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("We've tried nothing and we're all out of ideas") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("I can't believe my daddy is dead. I can think of so many people I would rather have died first, like my mother.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("If you are looking for ransom, I can tell you I don't have money. But what I do have are a very particular set of skills, skills I have acquired over a very long career. Skills that make me a nightmare for people like you.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("There's no reason to become alarmed, and we hope you'll enjoy the rest of your flight. By the way, is there anyone on board who knows how to fly a plane") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("The best thing about a boolean is even if you are wrong, you are only off by a bit.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Without requirements or design, programming is the art of adding bugs to an empty text file.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("It's not a bug - it's an undocumented feature.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("One man's crappy software is another man's full time job.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("A good programmer is someone who always looks both ways before crossing a one-way street.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("Always code as if the guy who ends up maintaining your code will be a violent psychopath who knows where you live.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("In order to understand recursion, one must first understand recursion.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("It's not at all important to get it right the first time. It's vitally important to get it right the last time.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("The first 90% of the code accounts for the first 90% of the development time. The remaining 10% of the code accounts for the other 90% of the development time.") + "), " +
                    "(" + DatabaseUtils.sqlEscapeString("The best method for accelerating a computer is the one that boosts it by 9.8 m/s2.") + ")"+
                    " ; ";

    /**
     * Only builds the helper; no database file is opened or created until open() is called.
     */
    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        myDBHelper = new DatabaseHelper(context);
    }

    // Open the database connection.
    public DBAdapter open() {
        // The first call creates the database through onCreate, or runs onUpgrade when the stored
        // version differs. It must come before any other method here, since db stays null until
        // then.
        db = myDBHelper.getWritableDatabase();
        return this;
    }

    // Close the database connection.
    public void close() {
        // Closing the helper closes db as well, so cursors returned earlier should be closed
        // before this.
        myDBHelper.close();
    }

    /**
     * Formats the current date with the pattern MMM d, yyyy in the default locale: an abbreviated
     * month name, the day without a leading zero, then a four-digit year. The result is stored as
     * text.
     */
    public String giveDate()
    {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
        return sdf.format(cal.getTime());
    }
    /**
     * Adds one score row with today's date filled in automatically. SQLiteDatabase.insert returns
     * the new row id, or -1 if the insert fails.
     */
    public long insertRow(int scores, String device, String difficulty) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SCORES, scores);
        initialValues.put(KEY_DEVICE, device);
        initialValues.put(KEY_DIFFICULTY, difficulty);
        initialValues.put(KEY_DATE, giveDate());
        return db.insert(TABLE_SCORES, null, initialValues);
    }
    /**
     * Saves a user-typed sentence with today's date; the return value is the same row id, or -1,
     * as for insertRow.
     */
    public long insertUserString(String ustring) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_STRINGS, ustring);
        initialValues.put(KEY_DATE, giveDate());
        return db.insert(TABLE_USER_STRINGS, null, initialValues);
    }

    /**
     * The id is a long concatenated straight into the WHERE clause. Returns true when at least one
     * Scores row was deleted.
     */
    public boolean deleteRow(long rowId) {
        String where = KEY_ROWID + "=" + rowId;
        return db.delete(TABLE_SCORES, where, null) != 0;
    }

    /**
     * Empties Scores by reading every _id and deleting each row in its own statement. On an empty
     * table moveToFirst is false, nothing is deleted, and the cursor is still closed.
     */
    public void deleteAll() {
        Cursor c = db.query(TABLE_SCORES, new String[] {KEY_ROWID}, null, null, null, null, null);
        int rowIdColumn = c.getColumnIndexOrThrow(KEY_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteRow(c.getLong(rowIdColumn));
            } while (c.moveToNext());
        }
        c.close();
    }

    public Cursor getEasyRows() {
        String where = null;
        // The leading true makes the query DISTINCT, so identical sentences come back only once.
        Cursor c = db.query(true, TABLE_EASY, ALL_STRINGS, where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    /**
     * Same pattern as getEasyRows, applied to the medium table.
     */
    public Cursor getMediumRows() {
        String where = null;
        Cursor c = db.query(true, TABLE_MEDIUM, ALL_STRINGS, where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    /**
     * Same pattern as getEasyRows; DISTINCT means a sentence seeded twice here is returned once.
     */
    public Cursor getHardRows() {
        String where = null;
        Cursor c = db.query(true, TABLE_HARD, ALL_STRINGS, where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    /**
     * Returns only the sentence column of UserStrings; the date is not projected.
     */
    public Cursor getUserRows() {
        String where = null;
        Cursor c = db.query(true, TABLE_USER_STRINGS, ALL_STRINGS, where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    public Cursor getAllRows() {
        // UNION merges the four sentence tables and removes duplicates across them. With no ORDER
        // BY, the row order is whatever SQLite produces.
        Cursor c = db.rawQuery("SELECT strings FROM " + TABLE_EASY + " UNION " + "SELECT strings FROM " + TABLE_MEDIUM + " UNION " + "SELECT strings FROM " + TABLE_HARD + " UNION " + "SELECT strings FROM " + TABLE_USER_STRINGS + ";", null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    public Cursor getScoreRows() {
        String where = null;
        // Because _id is not in the projection, DISTINCT folds together rows that match in score,
        // date, device and difficulty.
        Cursor c = db.query(true, TABLE_SCORES, ALL_KEYS, where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Looks up a single Scores row by id. If no row matches, the cursor is empty and moveToFirst
     * leaves it with no current row.
     */
    public Cursor getRow(long rowId) {
        String where = KEY_ROWID + "=" + rowId;

        Cursor c = db.query(true, TABLE_SCORES, ALL_KEYS, where, null,
                null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Writes only the date column, set to today, on the Scores row with this id. Returns true when
     * such a row existed.
     */
    public boolean updateRow(long rowId, String title, String action, String desc)
    {
        String where = KEY_ROWID + "=" + rowId;

        ContentValues newValues = new ContentValues();
        newValues.put(KEY_DATE, giveDate());
        return db.update(TABLE_SCORES, newValues, where, null) != 0;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context){
            // Passing DATABASE_VERSION lets the helper compare it with the version stored in the
            // file and choose between onCreate and onUpgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // The tables are created before the seed inserts that fill them. UserStrings and
            // Scores start empty.
            db.execSQL(DATABASE_CREATE_SQL);
            db.execSQL(DATABASE_CREATEEASY_SQL);
            db.execSQL(DATABASE_CREATEMEDIUM_SQL);
            db.execSQL(DATABASE_CREATEHARD_SQL);
            db.execSQL(DATABASE_CREATEUSER_SQL);
            db.execSQL(DATABASE_INSERTEASY_SQL);
            db.execSQL(DATABASE_INSERTMEDIUM_SQL);
            db.execSQL(DATABASE_INSERTHARD_SQL);
            db.execSQL(DATABASE_CREATESCORES_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion)
        {
            // Drops every table that onCreate creates and then reruns it.
            Log.w(TAG, "Upgrading application's database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data!");
            // IF EXISTS keeps the drop from failing when a table is absent from the old schema.
            for (String table : new String[] {DATABASE_TABLE, TABLE_EASY, TABLE_MEDIUM, TABLE_HARD, TABLE_USER_STRINGS, TABLE_SCORES})
                db.execSQL("DROP TABLE IF EXISTS " + table);
            onCreate(db);
        }
    }

    private DatabaseHelper myDBHelper;
    /**
     * Null until open() runs; every query and write goes through this handle.
     */
    private SQLiteDatabase db;
    private final Context context;

    private static final String TAG = "DBAdapter";

}
