/*
 * Removes one photo from the profile-edit photo wall and redraws every slot from that index on, so
 * later photos move down one slot. It runs as a no-argument callback and relies on photoSlots
 * lining up with photos by index.
 */
package app.callback2

import android.view.View
import app.image.ImageLoader
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res3.ColorIds
import com.galnovo.main.activity.MyInfoEditActivity

class PhotoRemovalAction(private val index: Int, private val activity: MyInfoEditActivity) : Function0<Unit> {
    override fun invoke() {
        // An index past the end removes nothing but still refreshes the slots.
        if (this.index < (this.activity.editBean?.wall?.photos?.size ?: 0)) {
            this.activity.editBean?.wall?.photos?.removeAt(this.index)
        }
        for (slotIndex in this.index until this.activity.photoSlots.size) {
            val cell = this.activity.photoSlots[slotIndex]
            if (slotIndex < (this.activity.editBean?.wall?.photos?.size ?: 0)) {
                ImageLoader.loadImageWithPlaceholder(
                    this.activity,
                    this.activity.editBean?.wall?.photos?.get(slotIndex)?.thumb,
                    DrawableIds2.image_place_holder_big,
                    cell.image
                )
                cell.addIcon?.visibility = View.GONE
                cell.closeIcon?.visibility = View.VISIBLE
                cell.hasPhoto = true
            } else {
                // Slots past the last photo go back to the empty state with the add icon. For
                // example, removing index 1 of three photos moves the third photo into slot 1 and
                // empties slot 2.
                ImageLoader.loadImageWithPlaceholderAndError(
                    this.activity,
                    null as String?,
                    cell.image,
                    ColorIds.color_999999,
                    ColorRes.info_edit_image_place_holder
                )
                cell.addIcon?.visibility = View.VISIBLE
                cell.closeIcon?.visibility = View.GONE
                cell.hasPhoto = false
            }
        }
    }
}
