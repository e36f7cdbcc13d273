/*
 * Owns the main FAQ SQLite file with a faqs table and a sections table that also carries parent
 * and order columns. Tables are created on first open; any change of schema version, up or down,
 * calls resetFaqDbKey on the default ChatSession and then drops and recreates both tables, so
 * every stored row is lost and must be saved again.
 */
package app.faq.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.store.ActivityHolder;
import app.daltelio.session.ChatSession;

public class FaqOpenHelper extends SQLiteOpenHelper {

    public final static int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public FaqOpenHelper(Context context, FaqCallback callback) {
        // Version 3 is compared with the file's stored version to choose onCreate, onUpgrade or
        // onDowngrade; the callback argument is not passed on.
        super(context, "__elva__db_faq", null, 3);
    }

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
        // The four parent and order columns are nullable, so rows inserted with only sectionId,
        // title and isValid leave them null.
        db.execSQL("CREATE TABLE sections (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sectionId TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "isValid INTEGER NOT NULL," +
                " parentSectionId TEXT," +
                " parentSectionTitle TEXT," +
                " sectionBOrderNo INTEGER," +
                "orderNo INTEGER" +
                ");");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db,int oldVersion, int newVersion) {
        ChatSession.getDefault().resetFaqDbKey();
        dropTables(db);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ChatSession.getDefault().resetFaqDbKey();
        dropTables(db);
        onCreate(db);
    }

    public static abstract class FaqCallback {
    }

    public static class FaqHolder {
        /**
         * Built when FaqHolder is first touched, so ActivityHolder must already supply an
         * application context by then.
         */
        public static final FaqOpenHelper INSTANCE = new FaqOpenHelper(ActivityHolder.getInstance().getApplicationContext(), null);
    }
}
