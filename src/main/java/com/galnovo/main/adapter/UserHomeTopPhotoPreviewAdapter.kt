/*
 * Builds photo preview rows for a user's home page. Each row inflates the preview layout and loads
 * its photo slot with a null image source and the large placeholder drawable. Only the row at
 * position 0 shows a visible border. Each row also gets a PhotoPreviewClick that receives this
 * adapter and the row's position. The adapter holds no data field, so every bind depends only on
 * the position.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PhotoPreviewClick
import app.im.call.DrawableRes
import app.image.ImageLoader
import app.res2.IdRes
import app.res2.LayoutRes

class UserHomeTopPhotoPreviewAdapter(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(LayoutRes.item_user_home_top_photo_preview, parent, false)
        return PhotoPreviewViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val previewViewHolder = holder as PhotoPreviewViewHolder

        ImageLoader.loadImageWithPlaceholder(
            context,
            null,
            DrawableRes.image_place_holder_big,
            previewViewHolder.photo)
        // The border is set in both branches because holders are recycled: a holder first bound at
        // position 0 and later reused at another position would otherwise keep its border visible.
        if (position == 0) {
            previewViewHolder.border.visibility = View.VISIBLE
        } else {
            previewViewHolder.border.visibility = View.GONE
        }
        previewViewHolder.itemView.setOnClickListener(
            PhotoPreviewClick(
                this,
                null, position))
    }


    class PhotoPreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo =itemView.findViewById<ImageView>(IdRes.user_home_top_photo_preview_item_photo)
        val border:LinearLayout = itemView.findViewById(IdRes.user_home_top_photo_preview_item_border)
    }

    override fun getItemCount()=0
}
