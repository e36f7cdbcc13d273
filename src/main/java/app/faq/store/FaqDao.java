/*
 * Stores FAQ sections and their FAQs in SQLite and reads them back as RemoteGift and GiftInfo
 * objects. Every database method locks the shared helper, opens a readable or writable database
 * into the database field, runs its query or update, then closes the helper before releasing the
 * lock, so the field is only usable inside that block. saveSections is the write path: it takes a
 * JSON array of sections, each with a faqs array, and rebuilds both tables in one transaction
 * through insertFaqs, buildFaqValues and buildSectionValues. The getters map cursor rows by column
 * position through cursorToFaq and cursorToSection.
 */
package app.faq.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miraro.chatbot.utils.ChatMessageUtils2;

import app.faq.db.FaqColumns;
import app.gift.model.GiftInfo;
import app.gift.model.RemoteGift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqDao implements FaqReader, SectionStore {
    /**
     * Chooses a branch in the open and close methods, though every branch makes the same helper
     * call.
     */
    public final int kind;
    /**
     * Set by openReadableDatabase or openWritableDatabase; once closeDatabase runs it refers to a
     * closed database, so use it only between an open and closeDatabase while holding the helper's
     * lock.
     */
    public SQLiteDatabase database;
    /**
     * Shared singleton and also the monitor every FaqDao locks on, which serializes opening, using
     * and closing across all instances.
     */
    public final FaqDatabaseHelper helper;


    /**
     * Both option values resolve to the same FaqDatabaseHelper.Holder.INSTANCE, so all FaqDao
     * instances share one helper and one lock.
     */
    public FaqDao(int option) {
        this.kind = option;
        if (option != 1) {
            int mode = FaqDatabaseHelper.MODE;
            helper = FaqDatabaseHelper.Holder.INSTANCE;
        } else {
            int mode = FaqDatabaseHelper.MODE;
            helper = FaqDatabaseHelper.Holder.INSTANCE;
        }
    }

    /**
     * Closing the shared helper closes the database every caller got from it, which is why callers
     * hold the helper's lock from open to close.
     */
    public void closeDatabase() {
        switch (kind) {
            case 0:
                helper.close();
                break;
            default:
                helper.close();
                break;
        }
    }

    /**
     * @param sectionId itemId of the section of which FAQs are about to fetched up.
     * @return a list containing only the valid faqs of the given section
     */
    @Override
    public List<GiftInfo> getFaqsBySection(String sectionId) {
        // A null or empty id returns an empty list without opening the database.
        if (TextUtils.isEmpty(sectionId)) return new ArrayList<GiftInfo>();
        final List<GiftInfo> entries = new ArrayList<GiftInfo>();
        synchronized (helper) {
            openReadableDatabase();
            // Reads through the FAQ_COLUMNS projection, so positions 0 to 8 follow that
            // projection; the id passed is 0L and the sixth constructor argument is null rather
            // than values from the row, unlike cursorToFaq.
            final Cursor cursor = database.query("faqs", FaqColumns.FAQ_COLUMNS, "sectionId = ? and isValid=1", new String[]{sectionId}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    entries.add(new GiftInfo(0L, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), null, cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
            return entries;
        }
    }

    public void openWritableDatabase() {
        switch (kind) {
            case 0:
                database = helper.getWritableDatabase();
                break;
            default:
                database = helper.getWritableDatabase();
                break;
        }
    }

    public void openReadableDatabase() {
        switch (kind) {
            case 0:
                database = helper.getReadableDatabase();
                break;
            default:
                database = helper.getReadableDatabase();
                break;
        }
    }


    /**
     * Inserts every FAQ, valid or not, and returns true if at least one has isValid 1. A
     * JSONException, such as a missing required key, is passed to saveSections, which rolls the
     * whole save back.
     */
    public static boolean insertFaqs(SQLiteDatabase mDatabase, String sid, JSONArray faqArray, String url) throws JSONException {
        boolean isValid = false;
        for (int j = 0; j < faqArray.length(); j++) {
            JSONObject faq = faqArray.getJSONObject(j);
            mDatabase.insert("faqs", null, buildFaqValues(sid, faq, url));
            // Once one FAQ is valid the flag stays true, and invalid FAQs are inserted as well.
            // Example: isValid values 0, 1, 0 insert three rows and return true.
            if (!isValid) isValid = faq.getInt("isValid") == 1;
        }
        return isValid;
    }


    /**
     * @param itemId of the entity need to fetch from the FLM
     * @return the FAQ whose id matches the given itemId, or null if there is none
     */
    @Override
    public GiftInfo getFaqById(String itemId) {
        // A null or empty id returns a fresh GiftInfo, while an id with no row returns null, so
        // callers must handle both.
        if (TextUtils.isEmpty(itemId)) return new GiftInfo();
        GiftInfo entry = null;
        synchronized (helper) {
            openReadableDatabase();
            // A null projection returns every column in table order, which cursorToFaq reads from
            // _id at position 0; only the first matching row is used.
            final Cursor cursor = database.query("faqs", null, "faqId = ?", new String[]{itemId}, null, null, null);
            if (cursor.moveToFirst()) {
                entry = cursorToFaq(cursor);
            }
            cursor.close();
            closeDatabase();
            return entry;
        }
    }

    @Override
    public GiftInfo getFaqByPublishId(String pid) {
        // Same contract as getFaqById, keyed on publishId instead of faqId.
        if (TextUtils.isEmpty(pid)) return new GiftInfo();
        GiftInfo entry = null;
        synchronized (helper) {
            openReadableDatabase();
            final Cursor cursor = database.query("faqs", null, "publishId = ?", new String[]{pid}, null, null, null);
            if (cursor.moveToFirst()) {
                entry = cursorToFaq(cursor);
            }
            cursor.close();
            closeDatabase();
            return entry;
        }
    }

    /**
     * Maps purely by position, so reordering the table's columns changes which field each value
     * lands in.
     */
    public static GiftInfo cursorToFaq(Cursor cursor) {
        return new GiftInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9), cursor.getString(10));
    }

    /**
     * A missing sectionId, sectionName or isValid throws JSONException, which aborts and rolls
     * back saveSections.
     */
    public static ContentValues buildSectionValues(JSONObject section) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("sectionId", section.getString("sectionId"));
        values.put("title", section.getString("sectionName"));
        values.put("isValid", section.getInt("isValid"));
        return values;
    }

    public static ContentValues buildFaqValues(String sectionId, JSONObject obj, String imgUrl) throws JSONException {
        ContentValues values = new ContentValues();
        // kmContentId, kmMainid, question, content and isValid are required; a missing one throws
        // and rolls back the whole save.
        values.put("faqId", obj.getString("kmContentId"));
        values.put("publishId", obj.getString("kmMainid"));
        values.put("sectionId", sectionId);
        values.put("title", obj.getString("question"));
        values.put("body", obj.getString("content"));
        values.put("isValid", obj.getInt("isValid"));
        // New rows start at 0, the never-rated value; setFaqHelpful later writes 1 or -1.
        values.put("isHelpFull", 0);
        // Optional keys default to an empty string when absent.
        String lastUpdateTime = "";
        if (obj.has("lastUpdateTime")) {
            lastUpdateTime = obj.getString("lastUpdateTime");
        }
        String lastUpdateDate = "";
        if (obj.has("lastUpdateDate")) {
            lastUpdateDate = obj.getString("lastUpdateDate");
        }
        String newImgUrl = "";
        if (obj.has("imgUrl")) {
            newImgUrl = obj.getString("imgUrl");
        }

        // fall back to the section's image when the FAQ has none
        if (ChatMessageUtils2.isNullOrBlank(newImgUrl) && !ChatMessageUtils2.isNullOrBlank(imgUrl)) {
            // Example: a FAQ with no imgUrl key in a section whose secImgUrl is non-blank stores
            // the section's value; a FAQ with its own non-blank imgUrl keeps it.
            newImgUrl = imgUrl;
        }

        values.put("lastUpdateTime", lastUpdateTime);
        values.put("lastUpdateDate", lastUpdateDate);
        values.put("imgUrl", newImgUrl);
        return values;
    }

    @Override
    public List<RemoteGift> getAllSections() {
        final List<RemoteGift> entries = new ArrayList<RemoteGift>();
        synchronized (helper) {
            openReadableDatabase();
            final Cursor cursor = database.query("sections", null, "isValid=1", null, null, null, null);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RemoteGift entry = cursorToSection(cursor);
                entries.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return entries;
        }
    }



    @Override
    public List<RemoteGift> getSectionsById(String sectionId) {
        final List<RemoteGift> entries = new ArrayList<RemoteGift>();
        if(sectionId==null || sectionId.equals("")) {
            return entries;
        }
        synchronized (helper) {
            openReadableDatabase();
            final Cursor cursor = database.query("sections", null, "sectionId = ?",
                    new String[]{sectionId},null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final RemoteGift entry = cursorToSection(cursor);
                entries.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return entries;
        }
    }

    /**
     * Reads _id, sectionId, title and isValid by position; the last constructor argument is always
     * 0.
     */
    public static RemoteGift cursorToSection(Cursor cursor) {
        return new RemoteGift(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), 0);
    }

    @Override
    public List<GiftInfo> findFaqsByTopic(String topic) {
        return new ArrayList<GiftInfo>();
    }

    @Override
    public RemoteGift getSectionById(String sectionId) {
        if(sectionId==null || sectionId.equals("")) {
            // An empty id returns a new RemoteGift, while an id with no row returns null.
            return new RemoteGift();
        }
        RemoteGift entry = null;
        synchronized (helper) {
            openReadableDatabase();
            final Cursor cursor = database.query(
                    "sections",
                    null,
                    "sectionId = ?",
                    new String[]{sectionId},
                    null,
                    null,
                    null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                entry = cursorToSection(cursor);
            }
            cursor.close();
            closeDatabase();
            return entry;
        }
    }

    @Override
    public List<GiftInfo> searchFaqs(String topic) {
        return new ArrayList<GiftInfo>();
    }

    @Override
    public boolean saveSections(JSONArray interfaceDump) {
        synchronized (helper) {
            openWritableDatabase();
            boolean isChildrenValid = false;
            try {
                // Tables are wiped only at the first section with a non-empty faqs array, so input
                // with no FAQs at all leaves the stored data untouched and returns false.
                boolean isTableDropped = false;
                // The drop, recreate and every insert share this transaction, so a JSONException
                // part way through leaves the old tables in place when endTransaction rolls back.
                database.beginTransaction();
                for (int i = 0; i < interfaceDump.length(); i++) {
                    final JSONObject section = interfaceDump.getJSONObject(i);
                    String url = "";
                    if (section.has("secImgUrl")) {
                        url = section.getString("secImgUrl");
                    }
                    final JSONArray faqArray = section.optJSONArray("faqs");
                    //writing sections to the database only if the faq array inside it is not empty
                    if (faqArray != null && faqArray.length() > 0) {
                        if (!isTableDropped) {
                            helper.dropTables(database);
                            helper.onCreate(database);
                            isTableDropped = true;
                        }
                        final String id = section.getString("sectionId");
                        boolean isSectionValid = insertFaqs(database, id, faqArray, url);
                        // A section row is written only when at least one of its FAQs is valid,
                        // but its FAQs are inserted either way. Example: section A with FAQs
                        // isValid 0, 0 and section B with 1 store all three FAQs and only B's
                        // section row, and return true.
                        if (isSectionValid) {
                            database.insert("sections", null, buildSectionValues(section));
                            isChildrenValid = isSectionValid;
                        }
                    }
                }
                // Reached only when no JSONException was thrown; without it endTransaction rolls
                // every change back.
                database.setTransactionSuccessful();
            } catch (JSONException e) {
                e.printStackTrace();
                // Matches the rollback: false tells the caller nothing from this array was kept.
                isChildrenValid = false;
            } finally {
                database.endTransaction();
            }
            closeDatabase();
            return isChildrenValid;
        }
    }

    @Override
    public void clearSections() {
        synchronized (helper) {
            openWritableDatabase();
            // drop and recreate the tables
            helper.dropTables(database);
            helper.onCreate(database);
            closeDatabase();
        }
    }

    @Override
    public void setFaqHelpful(boolean helpful, String faqId) {
        final ContentValues values = new ContentValues();
        // 1 marks helpful and -1 not helpful, leaving 0 for FAQs never rated; an id matching no
        // row updates nothing.
        values.put("isHelpFull", helpful ? 1 : -1);
        synchronized (helper) {
            openWritableDatabase();
            database.update("faqs", values, "faqId = ?", new String[]{faqId});
            closeDatabase();
        }
    }
}
