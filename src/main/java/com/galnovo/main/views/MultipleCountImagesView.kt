/*
 * A ConstraintLayout that swaps in a fixed layout for two to six images. It collects that layout's
 * image views in order, so callers can bind one image to each entry of childImageViewList. Each
 * setImageCount call first discards the previous children and list.
 */
package com.galnovo.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.IdRes
import app.res2.LayoutRes

class MultipleCountImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val childImageViews: ArrayList<ImageView> = ArrayList()

    /**
     * Returns the backing list itself, so its contents change with the next setImageCount call.
     */
    val childImageViewList: ArrayList<ImageView>
        get() = childImageViews

    fun setImageCount(imageCount: Int) {
        // Both are cleared so that nothing from an earlier count remains. Inflating with this view
        // as root attaches each layout directly.
        removeAllViews()
        childImageViews.clear()
        // Any count outside 2 to 6, such as 0, 1 or 7, leaves the view and list empty. For
        // example, setImageCount(3) gives a list of three: image1, image2, image3.
        when (imageCount) {
            2 -> {
                LayoutInflater.from(context).inflate(LayoutRes.view_multiple_count_images_2, this)
                childImageViews.add(findViewById(IdRes.image1))
                childImageViews.add(findViewById(IdRes.image2))
            }
            3 -> {
                LayoutInflater.from(context).inflate(LayoutRes.view_multiple_count_images_3, this)
                childImageViews.add(findViewById(IdRes.image1))
                childImageViews.add(findViewById(IdRes.image2))
                childImageViews.add(findViewById(IdRes.image3))
            }
            4 -> {
                LayoutInflater.from(context).inflate(LayoutRes.view_multiple_count_images_4, this)
                childImageViews.add(findViewById(IdRes.image1))
                childImageViews.add(findViewById(IdRes.image2))
                childImageViews.add(findViewById(IdRes.image3))
                childImageViews.add(findViewById(IdRes.image4))
            }
            5 -> {
                LayoutInflater.from(context).inflate(LayoutRes.view_multiple_count_images_5, this)
                childImageViews.add(findViewById(IdRes.image1))
                childImageViews.add(findViewById(IdRes.image2))
                childImageViews.add(findViewById(IdRes.image3))
                childImageViews.add(findViewById(IdRes.image4))
                childImageViews.add(findViewById(IdRes.image5))
            }
            6 -> {
                LayoutInflater.from(context).inflate(LayoutRes.view_multiple_count_images_6, this)
                childImageViews.add(findViewById(IdRes.image1))
                childImageViews.add(findViewById(IdRes.image2))
                childImageViews.add(findViewById(IdRes.image3))
                childImageViews.add(findViewById(IdRes.image4))
                childImageViews.add(findViewById(IdRes.image5))
                childImageViews.add(findViewById(IdRes.image6))
            }
        }

    }
}
