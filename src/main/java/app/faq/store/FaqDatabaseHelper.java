/*
 * Defines version 1 of a FAQ database with faqs and sections tables. A version change goes through
 * onUpgrade, which resets a ChatSession key, drops both tables and recreates them, so stored rows
 * are discarded rather than migrated. Holder builds one shared instance on the application
 * context.
 */
package app.faq.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.store.ActivityHolder;
import app.daltelio.session.ChatSession;

/**
 * The database of the operations FAQ (FaqDao): sections and their FAQs with update time and image.
 */
public class FaqDatabaseHelper extends SQLiteOpenHelper {
    public static final int MODE = 0;

    public FaqDatabaseHelper(Context context) {
        super(context, "__elva__db_faq_op", null, 1);
    }

    public void dropTables(SQLiteDatabase db) {
        // IF EXISTS lets this run even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS faqs");
        db.execSQL("DROP TABLE IF EXISTS sections");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // body is NOT NULL but is not in FaqColumns, so every insert must supply it.
        db.execSQL("CREATE TABLE faqs (_id INTEGER PRIMARY KEY AUTOINCREMENT, faqId TEXT NOT NULL, publishId TEXT NOT NULL,"
                + " sectionId TEXT NOT NULL, title TEXT NOT NULL, body TEXT NOT NULL, isValid INTEGER NOT NULL,"
                + " isHelpFull INTEGER NOT NULL, lastUpdateTime TEXT, lastUpdateDate TEXT, imgUrl TEXT);");
        db.execSQL("CREATE TABLE sections (_id INTEGER PRIMARY KEY AUTOINCREMENT, sectionId TEXT NOT NULL,"
                + " title TEXT NOT NULL, isValid INTEGER NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ChatSession.getDefault().resetFaqFormDbKey();
        dropTables(db);
        onCreate(db);
    }

    public static class Holder {
        /**
         * Built when Holder is first touched, so ActivityHolder must be able to return its context
         * by then.
         */
        public static final FaqDatabaseHelper INSTANCE = new FaqDatabaseHelper(ActivityHolder.getInstance().getApplicationContext());
    }
}
