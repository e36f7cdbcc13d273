/*
 * Owns a separate SQLite file for FAQ form data, with the same faqs table as FaqOpenHelper and a
 * sections table without parent or order columns. Tables are created on first open; any change of
 * schema version, up or down, calls resetFaqFormDbKey on the default ChatSession and then drops
 * and recreates both tables, discarding stored rows.
 */
package app.faq.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.store.ActivityHolder;
import app.daltelio.session.ChatSession;

public class FaqFormOpenHelper extends SQLiteOpenHelper {

    public final static int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public FaqFormOpenHelper(Context context, FaqFormCallback callback) {
        // Version 3 is compared with the file's stored version to choose onCreate, onUpgrade or
        // onDowngrade; the callback argument is not passed on.
        super(context, "__elva__db_faqForm", null, 3);
    }

    /**
     * IF EXISTS lets this run on a file where either table is absent.
     */
    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS faqs");
        db.execSQL("DROP TABLE IF EXISTS sections");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE faqs (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "faqId TEXT NOT NULL," +
                "publishId TEXT NOT NULL," +
                "sectionId TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "body TEXT NOT NULL," +
                "isValid INTEGER NOT NULL," +
                "isHelpFull INTEGER NOT NULL" +
                ");");
        db.execSQL("CREATE TABLE sections (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sectionId TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "isValid INTEGER NOT NULL" +
                ");");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db,int oldVersion, int newVersion) {
        ChatSession.getDefault().resetFaqFormDbKey();
        dropTables(db);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ChatSession.getDefault().resetFaqFormDbKey();
        dropTables(db);
        onCreate(db);
    }

    public static abstract class FaqFormCallback {
    }

    public static class FaqFormHolder {
        /**
         * Built when FaqFormHolder is first touched, so ActivityHolder must already supply an
         * application context by then.
         */
        public static final FaqFormOpenHelper INSTANCE = new FaqFormOpenHelper(ActivityHolder.getInstance().getApplicationContext(), null);
    }
}
