/*
 * Caches FAQ sections and their FAQs in a local SQLite database and reads them back as RemoteGift
 * and GiftInfo objects. Each public reader or writer locks the shared helper, opens the database
 * into the db field, runs its query or update, and closes the helper before it returns. Because of
 * that, db is only usable inside one of those synchronized blocks. saveSections takes a JSON array
 * of sections, each with a faqs array. It stores FAQ rows through insertFaqs and
 * faqValuesFromJson, and adds a section row through sectionValuesFromJson only when that section
 * has a valid FAQ. Text and topic search return empty lists here.
 */
package app.faq.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.faq.db.FaqColumns;
import app.gift.model.GiftInfo;
import app.gift.model.RemoteGift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleFaqStore implements FaqReader, SectionStore {

    /**
     * Each open call reassigns this handle, and closeDatabase closes the helper behind it. It is
     * only valid between an open and a close made while holding the dbHelper lock.
     */
    public SQLiteDatabase db;
    public final int flavor;
    /**
     * Both constructor branches assign the same singleton, so every instance locks the same
     * monitor and calls from different instances are serialized.
     */
    public final FaqFormOpenHelper dbHelper;

    public SimpleFaqStore(int faqFlavor) {
        this.flavor = faqFlavor;
        switch (faqFlavor) {
            case 1:
                this.dbHelper = FaqFormOpenHelper.FaqFormHolder.INSTANCE;
                break;

            default:
                this.dbHelper = FaqFormOpenHelper.FaqFormHolder.INSTANCE;
        }
    }


    /**
     * Must be paired with closeDatabase inside a block synchronized on dbHelper, as every method
     * below does.
     */
    public void openWritableDatabase() {
        switch (flavor) {
            case 0:
                db = dbHelper.getWritableDatabase();
                break;

            default:
                db = dbHelper.getWritableDatabase();
        }
    }

    public void openReadableDatabase() {
        switch (flavor) {
            case 0:
                db = dbHelper.getReadableDatabase();
                break;

            default:
                db = dbHelper.getReadableDatabase();
        }
    }

    /**
     * After this call db refers to a closed database until the next open call.
     */
    public void closeDatabase() {
        switch (flavor) {
            case 0:
                dbHelper.close();
                break;

            default:
                dbHelper.close();
        }
    }

    /**
     * Fetch all valid sections from DB
     **/
    @Override
    public List<RemoteGift> getAllSections() {
        List<RemoteGift> list = new ArrayList<>();
        synchronized (dbHelper) {
            openReadableDatabase();
            // The null projection returns every column in table order, which sectionFromCursor
            // reads by position.
            Cursor cursor = db.query("sections", null, "isValid=1",
                    null, null, null, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(sectionFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return list;
        }
    }

    @Override
    public List<RemoteGift> getSectionsById(String id) {
        List<RemoteGift> list = new ArrayList<>();
        // A null or empty id returns an empty list without opening the database.
        if (id == null || id.equals("")) {
            return list;
        }
        synchronized (dbHelper) {
            openReadableDatabase();
            // There is no isValid filter, so invalid sections with this id are returned too,
            // unlike in getAllSections.
            Cursor cursor = db.query("sections",
                    null, "sectionId = ?", new String[]{id}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(sectionFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return list;
        }
    }

    /**
     * Helper function to create a RemoteGift Object from Cursor
     */
    public static RemoteGift sectionFromCursor(final Cursor cursor) {
        // Reads columns 0 to 3 by position, so it depends on the column order of the sections
        // table. The last argument is always 0 in this store.
        return new RemoteGift(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getInt(3),
                0);
    }

    /**
     * Search is not supported by this store; always returns an empty list
     */
    @Override
    public List<GiftInfo> searchFaqs(String search) {
        return new ArrayList<>();
    }

    /**
     * Search is not supported by this store; always returns an empty list
     */
    @Override
    public List<GiftInfo> findFaqsByTopic(String search) {
        return new ArrayList<>();
    }

    /**
     * Get all faqs which fall under a section ( given section Id )
     *
     * @param sectionId
     * @return list containing all valid faqs of the section
     */
    @Override
    public List<GiftInfo> getFaqsBySection(String sectionId) {
        if (TextUtils.isEmpty(sectionId)) {
            return new ArrayList<>();
        }
        List<GiftInfo> list = new ArrayList<>();
        synchronized (dbHelper) {
            openReadableDatabase();
            // The columns and their order come from FaqColumns.PROJECTION. Positions 0 to 5 fill
            // the constructor in order, with the id fixed at 0L and one text field passed as null.
            Cursor cursor = db.query("faqs", FaqColumns.PROJECTION, "sectionId = ? and isValid=1",
                    new String[]{sectionId}, null, null, null);
            if (cursor.moveToFirst()) {
                GiftInfo faq;
                while (!cursor.isAfterLast()) {
                    faq = new GiftInfo(0L, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), null,
                            cursor.getInt(4), cursor.getInt(5));
                    list.add(faq);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
            return list;
        }
    }

    /**
     * Takes a jsonArray of faqs and saves them into the database with the associated section id
     *
     * @param sectionId to associate every faq
     * @param faqs      the json array of faq objects to save
     * @return whether at least one valid faq was saved
     */
    public static boolean insertFaqs(SQLiteDatabase db, String sectionId, JSONArray faqs) throws JSONException {
        // Every FAQ is inserted, valid or not, and the flag stays true once any FAQ has isValid 1.
        // For example, isValid values [0, 1, 0] insert three rows and return true, while [0, 0]
        // inserts two rows and returns false. A missing key throws JSONException after the earlier
        // rows were inserted.
        boolean inserted = false;
        for (int i = 0; i < faqs.length(); i++) {
            JSONObject o = faqs.getJSONObject(i);

            db.insert("faqs", null, faqValuesFromJson(sectionId, o));
            if (!inserted) {
                inserted = o.getInt("isValid") == 1;
            }
        }
        return inserted;
    }

    /**
     * getString and getInt throw JSONException when a key is missing. isHelpFull starts at 0, and
     * setFaqHelpful later sets it to 1 or -1.
     */
    public static ContentValues faqValuesFromJson(String sectionId, JSONObject faq) throws JSONException {
        ContentValues cv = new ContentValues();
        cv.put("faqId", faq.getString("kmContentId"));
        cv.put("publishId", faq.getString("kmMainid"));
        cv.put("sectionId", sectionId);
        cv.put("title", faq.getString("question"));
        cv.put("body", faq.getString("content"));
        cv.put("isValid", faq.getInt("isValid"));
        cv.put("isHelpFull", 0);
        return cv;
    }

    @Override
    public GiftInfo getFaqById(String faqId) {
        // An empty id returns a new empty GiftInfo, but a non-empty id with no matching row
        // returns null, so callers must handle both results.
        if (TextUtils.isEmpty(faqId)) {
            return new GiftInfo();
        }
        GiftInfo giftInfo = null;
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("faqs",
                    null, "faqId = ?", new String[]{faqId}, null, null, null);
            // Only the first matching row is used.
            if (cursor.moveToFirst()) {
                giftInfo = faqFromCursor(cursor);
            }
            cursor.close();
            closeDatabase();
            return giftInfo;
        }
    }

    @Override
    public GiftInfo getFaqByPublishId(String publishId) {
        if (TextUtils.isEmpty(publishId)) {
            return new GiftInfo();
        }
        GiftInfo giftInfo = null;
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("faqs",
                    null, "publishId = ?", new String[]{publishId}, null, null, null);
            if (cursor.moveToFirst()) {
                giftInfo = faqFromCursor(cursor);
            }
            cursor.close();
            closeDatabase();
            return giftInfo;

        }
    }

    /**
     * Helper function to create a FAQ object from cursor
     */
    public static GiftInfo faqFromCursor(final Cursor cursor) {
        return new GiftInfo(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getInt(6),
                cursor.getInt(7));
    }

    @Override
    public void setFaqHelpful(boolean isHelpful, String id) {
        ContentValues cv = new ContentValues();
        // Stores 1 for helpful and -1 for not helpful. Rows that were never rated keep the 0 from
        // faqValuesFromJson.
        cv.put("isHelpFull", isHelpful ? 1 : -1);
        synchronized (dbHelper) {
            openWritableDatabase();
            // If no row matches the id, nothing changes.
            db.update("faqs", cv, "faqId = ?", new String[]{id});
            closeDatabase();
        }
    }

    @Override
    public RemoteGift getSectionById(String id) {
        // An empty id returns a new empty RemoteGift, while an id that matches no row returns
        // null.
        if (id == null || id.equals("")) {
            return new RemoteGift();
        }
        RemoteGift giftInfo = null;
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("sections",
                    null, "sectionId = ?", new String[]{id}, null, null, null);
            // The result of moveToFirst is ignored, and the isAfterLast check covers an empty
            // cursor.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                giftInfo = sectionFromCursor(cursor);
            }
            cursor.close();
            closeDatabase();

            return giftInfo;

        }
    }

    @Override
    public boolean saveSections(JSONArray categories) {
        synchronized (dbHelper) {
            openWritableDatabase();
            boolean inserted = false;
            boolean reloaded = false;
            try {
                String sectionId;
                JSONObject sectionObject;
                JSONArray faqs;
                // The drop, the recreate and all inserts share one transaction. A JSONException
                // skips setTransactionSuccessful, so endTransaction rolls everything back and the
                // previous data stays.
                db.beginTransaction();
                for (int i = 0; i < categories.length(); i++) {
                    sectionObject = categories.getJSONObject(i);
                    faqs = sectionObject.optJSONArray("faqs");
                    // Sections without a faqs array, or with an empty one, are skipped. If no
                    // section has FAQs, the tables are never dropped and the method returns false.
                    if (faqs != null && faqs.length() > 0) {
                        // Existing data is only wiped once there is something new to store
                        if (!reloaded) {
                            dbHelper.dropTables(db);
                            dbHelper.onCreate(db);
                            reloaded = true;
                        }
                        sectionId = sectionObject.getString("sectionId");
                        // A section whose FAQs are all invalid still gets its FAQ rows, but no
                        // section row, so getAllSections never lists it.
                        if (insertFaqs(db, sectionId, faqs)) {
                            db.insert("sections", null, sectionValuesFromJson(sectionObject));
                            inserted = true;
                        }
                    }

                }
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                e.printStackTrace();
                // Returns false because the rollback discards everything written in this call.
                inserted = false;
            } finally {
                db.endTransaction();
            }
            closeDatabase();
            return inserted;
        }
    }

    /**
     * Drops and recreates all tables
     */
    @Override
    public void clearSections() {
        // Runs outside any transaction and wipes everything, with or without new data.
        synchronized (dbHelper) {
            openWritableDatabase();
            dbHelper.dropTables(db);
            dbHelper.onCreate(db);
            closeDatabase();
        }
    }

    /**
     * Helper function to create the section row values from JSONObject
     */
    public static ContentValues sectionValuesFromJson(JSONObject sectionObject) throws JSONException {
        // Stores only the id, title and validity. The key sectionName is stored in the column
        // title.
        ContentValues sectionValues = new ContentValues();
        sectionValues.put("sectionId", sectionObject.getString("sectionId"));
        sectionValues.put("title", sectionObject.getString("sectionName"));
        sectionValues.put("isValid", sectionObject.getInt("isValid"));
        return sectionValues;
    }

}
