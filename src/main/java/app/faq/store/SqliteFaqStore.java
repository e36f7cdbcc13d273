/*
 * Caches FAQ sections and their FAQs in a local SQLite database, where sections can be grouped
 * under a parent section. Each public method locks the shared helper, opens the database into db,
 * queries or writes, and closes the helper before it returns. getAllSections builds a two-level
 * list: one LocalGift per parent group ordered by sectionBOrderNo, then the top-level sections
 * ordered by orderNo. getSectionsById returns the children of one parent. saveSections replaces
 * the cached data in a single transaction, using sectionValuesFromJson to fill in the parent and
 * order columns. Text search matches FAQ bodies and titles with LIKE.
 */
package app.faq.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.faq.db.FaqColumns;
import app.gift.model.GiftInfo;
import app.gift.model.LocalGift;
import app.gift.model.RemoteGift;

import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqliteFaqStore implements FaqReader, SectionStore {

    /**
     * Each open call reassigns this handle, and it is only valid between an open and closeDatabase
     * while the dbHelper lock is held.
     */
    public SQLiteDatabase db;
    public final int flavor;
    /**
     * Both constructor branches pick the same singleton, so every instance shares one lock and one
     * database.
     */
    public final FaqOpenHelper dbHelper;

    public SqliteFaqStore(int faqFlavor) {
        this.flavor = faqFlavor;

        switch (faqFlavor) {
            case 1:
                this.dbHelper = FaqOpenHelper.FaqHolder.INSTANCE;
                break;

            default:
                this.dbHelper = FaqOpenHelper.FaqHolder.INSTANCE;
        }
    }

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
     * Fetch current sections from DB: first the grouped parent sections, then the top-level sections.
     * Falls back to all valid sections if the grouped query fails.
     **/
    @Override
    public List<RemoteGift> getAllSections() {
        List<RemoteGift> list = new ArrayList<>();
        synchronized (dbHelper) {
            openReadableDatabase();
            try {
                // Grouping by parentSectionId collapses each parent's child sections into one row.
                // For the columns that are not grouped, SQLite takes values from one row of the
                // group. Rows whose parent id is empty or the literal text '(null)', or whose
                // parent title is empty, are left out here.
                Cursor cursor = db.query("sections", null,
                        "isValid = 1 and parentSectionId !='' and parentSectionId != '(null)' and parentSectionTitle !=''",
                        null, "parentSectionId", null, "sectionBOrderNo");
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Reads columns 0, 4, 5, 3 and 6 by position, so it depends on the column
                        // order of the sections table.
                        list.add(new LocalGift(cursor.getLong(0), cursor.getString(4), cursor.getString(5), cursor.getInt(3), cursor.getInt(6)));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                Cursor cursor = db.query("sections", null, "isValid = 1", null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(sectionFromCursor(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                closeDatabase();
                return list;
            }

            // The second pass appends the top-level sections after the groups. These have parent
            // id 0 or empty, or an empty parent title, and are sorted by orderNo.
            Cursor cursor = db.query("sections", null,
                    "isValid = 1 and (parentSectionId = 0 or parentSectionId = '' or parentSectionTitle = '')",
                    null, null, null, "orderNo");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(sectionFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
            return list;
        }
    }

    @Override
    public List<RemoteGift> getSectionsById(String id) {
        List<RemoteGift> list = new ArrayList<>();
        if (id == null || id.equals("")) {
            return list;
        }
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("sections",
                    null, "parentSectionId = ?", new String[]{id}, null, null, null);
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
        // The fifth value comes from column 7, whereas SimpleFaqStore always passes 0.
        return new RemoteGift(cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getInt(3),
                cursor.getInt(7));
    }

    /**
     * Returns all valid faqs whose body contains the search term
     */
    @Override
    public List<GiftInfo> searchFaqs(String search) {
        List<GiftInfo> list = new ArrayList<>();
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("faqs",
                    null, "isValid=1 and body LIKE ?", new String[]{"%" + search + "%"}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(faqFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
            return list;
        }
    }

    /**
     * Returns all valid faqs whose title contains the search term
     */
    @Override
    public List<GiftInfo> findFaqsByTopic(String search) {
        List<GiftInfo> list = new ArrayList<>();
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("faqs",
                    null, "isValid=1 and title LIKE ?", new String[]{"%" + search + "%"}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(faqFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
            return list;
        }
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
            // Positions 0 to 5 of FaqColumns.PROJECTION fill the constructor in order, with the id
            // fixed at 0L and one text field passed as null.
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
        // Inserts every FAQ and returns true once any FAQ has isValid 1. For example, [0, 1]
        // returns true and [0, 0] returns false. A missing key throws JSONException part way
        // through the loop.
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
     * getString and getInt throw JSONException on a missing key. isHelpFull starts at 0.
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
        // An empty id gives a new empty GiftInfo, but no matching row gives null.
        if (TextUtils.isEmpty(faqId)) {
            return new GiftInfo();
        }
        GiftInfo giftInfo = null;
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("faqs",
                    null, "faqId = ?", new String[]{faqId}, null, null, null);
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

    @Override
    public void setFaqHelpful(boolean isHelpful, String id) {
        ContentValues cv = new ContentValues();
        // Stores 1 for helpful and -1 for not helpful, and ids that match no row change nothing.
        cv.put("isHelpFull", isHelpful ? 1 : -1);
        synchronized (dbHelper) {
            openWritableDatabase();
            db.update("faqs", cv, "faqId = ?", new String[]{id});
            closeDatabase();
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
    public RemoteGift getSectionById(String id) {
        // An empty id gives a new empty RemoteGift, while an id with no matching row gives null.
        if (id == null || id.equals("")) {
            return new RemoteGift();
        }
        RemoteGift giftInfo = null;
        synchronized (dbHelper) {
            openReadableDatabase();
            Cursor cursor = db.query("sections",
                    null, "sectionId = ?", new String[]{id}, null, null, null);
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
                // The drop, the recreate and all inserts are one transaction. Any JSONException,
                // including one from sectionValuesFromJson, rolls everything back and leaves the
                // earlier cache in place.
                db.beginTransaction();
                for (int i = 0; i < categories.length(); i++) {
                    sectionObject = categories.getJSONObject(i);
                    faqs = sectionObject.optJSONArray("faqs");
                    // The tables are dropped only at the first section with a non-empty faqs
                    // array. If no section has FAQs, the old data is kept and false is returned.
                    if (faqs != null && faqs.length() > 0) {
                        // Existing data is only wiped once there is something new to store
                        if (!reloaded) {
                            dbHelper.dropTables(db);
                            dbHelper.onCreate(db);
                            reloaded = true;
                        }
                        sectionId = sectionObject.getString("sectionId");
                        // A section row is written only when one of its FAQs is valid, but its FAQ
                        // rows are stored either way.
                        if (insertFaqs(db, sectionId, faqs)) {
                            db.insert("sections", null, sectionValuesFromJson(sectionObject));
                            inserted = true;
                        }
                    }

                }
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                e.printStackTrace();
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
        // Drops and recreates the tables without a transaction, whether or not new data follows.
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
        ContentValues sectionValues = new ContentValues();
        sectionValues.put("sectionId", sectionObject.getString("sectionId"));
        sectionValues.put("title", sectionObject.getString("sectionName"));
        sectionValues.put("isValid", sectionObject.getInt("isValid"));

        // parentTitle stays empty unless sectionBId is present.
        int parentId = 0;
        String parentTitle = "";

        // Without sectionBId, both parent columns are empty, so getAllSections lists the section
        // in its top-level pass. With sectionBId, sectionBName must also exist or getString throws
        // JSONException.
        if (!sectionObject.has("sectionBId")) {
            sectionValues.put("parentSectionId", "");
        } else {
            sectionValues.put("parentSectionId", sectionObject.getString("sectionBId"));
            parentTitle = sectionObject.getString("sectionBName");
        }

        sectionValues.put("parentSectionTitle", parentTitle);

        // A missing order key or a blank value stores 0. A present value is parsed as a decimal int, so
        // {"sectionBOrderNo":"3"} stores 3, and a non-numeric value throws NumberFormatException.
        // parentId is reused for both order numbers.
        if (!sectionObject.has("sectionBOrderNo")) {
            parentId = 0;
        } else {
            String orderNo = sectionObject.getString("sectionBOrderNo");
            if (ChatMessageUtils2.isNullOrBlank(orderNo)) {
                parentId = 0;
            } else {
                parentId = Integer.valueOf(orderNo);
            }
        }

        sectionValues.put("sectionBOrderNo", parentId);

        // orderNo follows the same rules and overwrites parentId, which is why sectionBOrderNo has
        // to be put first.
        if (!sectionObject.has("orderNo")) {
            parentId = 0;
        } else {
            String orderNo = sectionObject.getString("orderNo");
            if (ChatMessageUtils2.isNullOrBlank(orderNo)) {
                parentId = 0;
            } else {
                parentId = Integer.valueOf(orderNo);
            }
        }

        sectionValues.put("orderNo", parentId);
        return sectionValues;
    }
}
