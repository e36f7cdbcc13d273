/*
 * Loads the editable profile with UserApi.getUserEditBase, parses the first returned entry into
 * editBean and builds the adapter's rows from it, one row per field with its current values. A tap
 * on a row looks up the row's id in onItemClick to get the server's option list and the matching
 * picker listener, then opens a CheckBoxListDialog in single- or multi-choice mode. The intro row
 * (id 3) opens a text editor instead. The companion's static methods let code that holds only the
 * activity send a value or redraw a row. Until editBean and its option lists arrive, a tap opens
 * nothing.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MyInfoEditAdapter
import app.api.UserApi
import app.callback2.DismissDialogCallback
import app.dialog2.AboutMeEditDialog
import app.dialog2.CheckBoxListDialog
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.R
import com.galnovo.main.bean.EditItemInfo
import com.galnovo.main.bean.MyInfoEditBean
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener

/**
 * The profile editor: the wall photos on top, then one row per profile field. A picked value is
 * sent at once (User.SetAuthInfo with the field's type) while a loading dialog shows.
 */
class MyInfoEditActivity : CommonBaseActivity(), MyInfoEditAdapter.OnItemActionListener {
    /**
     * Static forwards to the instance methods of the same name, so code that has only the activity
     * reference, Java code included, can call them.
     */
    companion object {
        const val requestCode = 1001

        @JvmStatic
        fun showOptionsDialog(activity: MyInfoEditActivity, type: Int, value: String) {
            activity.showOptionsDialog(type, value)
        }

        @JvmStatic
        fun collapseItem(activity: MyInfoEditActivity, item: MyInfoEditItemInfo, position: Int) {
            activity.collapseItem(item, position)
        }
    }

    /** One wall photo cell (slots 2..6 of the photo block). */
    class PhotoSlot(val image: ImageView, val addIcon: ImageView?, val closeIcon: ImageView?) {
        var hasPhoto = false
    }

    /**
     * Null until the edit data arrives; while it is null, onItemClick returns at once and the
     * intro editor opens with no current text.
     */
    var editBean: MyInfoEditBean? = null
    var progressDialog: Dialog? = null
    /** True while the first cell (the wall cover) is being replaced rather than a photo added. */
    var isEdited = false
    var isRemotePath = true
    lateinit var mAdapter: MyInfoEditAdapter
    lateinit var photoImage1: ImageView
    lateinit var photoAddIcon1: ImageView
    lateinit var photoEditIcon1: ImageView
    val photoSlots = ArrayList<PhotoSlot>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_info_edit
    }

    override fun initContentViews() {
        super.initContentViews()
        photoImage1 = findViewById(R.id.my_info_edit_photo_item_image_1)
        photoAddIcon1 = findViewById(R.id.my_info_edit_photo_item_add_icon_1)
        photoEditIcon1 = findViewById(R.id.my_info_edit_photo_item_edit_icon_1)
        // The three id arrays run in parallel: index i of each belongs to one cell, so i = 0 pairs
        // image_2, add_icon_2 and close_icon_2, and they must keep the same length and order.
        val images = intArrayOf(R.id.my_info_edit_photo_item_image_2, R.id.my_info_edit_photo_item_image_3,
            R.id.my_info_edit_photo_item_image_4, R.id.my_info_edit_photo_item_image_5, R.id.my_info_edit_photo_item_image_6)
        val adds = intArrayOf(R.id.my_info_edit_photo_item_add_icon_2, R.id.my_info_edit_photo_item_add_icon_3,
            R.id.my_info_edit_photo_item_add_icon_4, R.id.my_info_edit_photo_item_add_icon_5, R.id.my_info_edit_photo_item_add_icon_6)
        val closes = intArrayOf(R.id.my_info_edit_photo_item_close_icon_2, R.id.my_info_edit_photo_item_close_icon_3,
            R.id.my_info_edit_photo_item_close_icon_4, R.id.my_info_edit_photo_item_close_icon_5, R.id.my_info_edit_photo_item_close_icon_6)
        for (i in images.indices) {
            photoSlots.add(PhotoSlot(findViewById(images[i]), findViewById(adds[i]), findViewById(closes[i])))
        }
        mAdapter = MyInfoEditAdapter(this, this)
        val recycler = findViewById<RecyclerView>(R.id.my_info_edit_recycler_view)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mAdapter
    }

    override fun main() {
        super.main()
        UserApi.getUserEditBase(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                // A non-zero code, a null or empty info, or a closing screen leaves the list
                // empty; only info[0] is read.
                if (code != 0 || info.isNullOrEmpty() || isFinishing) return
                editBean = JSON.parseObject(info[0], MyInfoEditBean::class.java)
                // The whole row list is replaced, hence the full notifyDataSetChanged rather than
                // a ranged update.
                mAdapter.items = buildItems(editBean!!)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Null values are dropped, so a field the server left null gives a row with an empty content
     * list. For example, row(5, half, title, null) has no values, while a spread list of three
     * languages gives three entries.
     */
    private fun row(id: Int, type: Int, title: Int, vararg content: EditItemInfo?): MyInfoEditItemInfo {
        return MyInfoEditItemInfo(id, type, getString(title), content.filterNotNull().toMutableList())
    }

    /**
     * The ids set here are the keys that onItemClick and onTitleClick switch on. The list order is
     * the display order, not id order.
     */
    private fun buildItems(bean: MyInfoEditBean): ArrayList<MyInfoEditItemInfo> {
        val half = MyInfoEditAdapter.TYPE_HALF_WIDTH_EXPANDABLE
        // The intro is plain text, so it is wrapped in an EditItemInfo with an empty first field;
        // a null intro gives the row no content.
        val items = arrayListOf(
            row(3, MyInfoEditAdapter.TYPE_WHOLE_WIDTH_UN_EXPANDABLE, R.string.my_info_edit_item_title_my_special,
                bean.intr?.let { EditItemInfo("", it) }),
            row(1, half, R.string.my_info_edit_item_title_relationship, bean.relationship_kind),
            row(5, half, R.string.my_info_edit_item_title_shape, bean.body_type),
            row(8, half, R.string.my_info_edit_item_title_smoking, bean.smoking_situation),
            row(9, half, R.string.my_info_edit_item_title_drinking, bean.drinking_situation),
            row(10, half, R.string.my_info_edit_item_title_occupation, bean.occupation),
            row(11, half, R.string.my_info_edit_item_title_education, bean.education),
            row(12, half, R.string.my_info_edit_item_title_religion, bean.religion),
            row(13, half, R.string.my_info_edit_item_title_marry_state, bean.marriage_situation),
            row(6, half, R.string.my_info_edit_item_title_language, *(bean.language ?: ArrayList()).toTypedArray()),
            row(15, half, R.string.my_info_edit_item_title_my_interest, *(bean.hobby ?: ArrayList()).toTypedArray())
        )
        return items
    }

    /** Sends one field (type as User.SetAuthInfo knows it) while a loading dialog shows. */
    fun showOptionsDialog(type: Int, value: String) {
        // The dialog is stored in progressDialog, and a second call overwrites that reference.
        progressDialog = DialogUitl.createLoadingDialog(mContext)
        progressDialog?.show()
        UserApi.setAuthInfo(type, value, DismissDialogCallback({}, this))
    }

    /** Redraws a row after its dialog closed. */
    fun collapseItem(item: MyInfoEditItemInfo, position: Int) {
        // Only the row at position is rebound from the adapter's data, so the item's new content
        // must already be in place for the change to show.
        mAdapter.notifyItemChanged(position)
    }

    override fun onTitleClick(info: MyInfoEditItemInfo, position: Int) {
        // Only the intro row (id 3) reacts; the current intro goes in as "currentContent", and
        // IntroEditListener gets the row and its position.
        if (info.mId == 3) {
            val dialog = AboutMeEditDialog()
            val bundle = Bundle()
            bundle.putString("currentContent", editBean?.intr)
            dialog.arguments = bundle
            dialog.listener = IntroEditListener(this, info, position)
            dialog.show(supportFragmentManager, "aboutMe")
        }
    }

    override fun onExpandClick(info: MyInfoEditItemInfo, position: Int) {
        // Expanding a row does the same as tapping its title, so here too only the intro row
        // responds.
        onTitleClick(info, position)
    }

    override fun onItemClick(info: MyInfoEditItemInfo, position: Int) {
        // Without the loaded option lists no picker can be filled, so nothing opens.
        val options = editBean?.list ?: return
        // Each id selects the server's option list, its listener and whether one choice is
        // allowed. Language (6) and hobby (15) allow several; any other id, such as 3, returns.
        val (choices, listener, single) = when (info.mId) {
            1 -> Triple(options.relationships, RelationshipPickerListener(this, info, position), true)
            5 -> Triple(options.bodytypes, BodyTypePickerListener(this, info, position), true)
            8 -> Triple(options.smokings, SmokingPickerListener(this, info, position), true)
            9 -> Triple(options.drinkings, DrinkingPickerListener(this, info, position), true)
            10 -> Triple(options.occupations, OccupationPickerListener(this, info, position), true)
            11 -> Triple(options.educations, EducationSelectListener(this, info, position), true)
            12 -> Triple(options.religions, ReligionSelectListener(this, info, position), true)
            13 -> Triple(options.marriages, MarriagePickerListener(this, info, position), true)
            6 -> Triple(options.languages, LanguageSelectListener(this, info, position), false)
            15 -> Triple(options.malehobbys, HobbySelectListener(this, info, position), false)
            else -> return
        }
        // A null option list for the chosen field aborts; otherwise only the option names are
        // shown.
        val names = (choices ?: return).map { it.name }.toTypedArray()
        // The current values are matched to options by name; a null content list starts with
        // nothing ticked.
        val current = (info.mContent ?: ArrayList()).map { it.name }.toTypedArray()
        val dialog = CheckBoxListDialog.newInstance(single, info.mTitle ?: "", names, current, if (single) 1 else 3)
        // The Triple's middle type is inferred as a common supertype, so the cast is needed; a
        // listener that did not implement CheckBoxListListener would throw here.
        dialog.listener = listener as CheckBoxListListener
        dialog.show(supportFragmentManager, "options")
    }
}
