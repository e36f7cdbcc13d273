/*
 * Shows one zoomable photo whose path comes from the ARGS_PATH argument, with a progress bar until
 * it loads. The image is first decoded as a full-size bitmap. It is then loaded again into the
 * MyImageViewTouch with no disk caching and no transformation, and only then is double-tap zoom
 * turned on. Single taps go to a ListenerDispatcher for this fragment. The hosting context must
 * implement PhotoPageHost, which is kept in listener from attach to detach. resetImage restores
 * the image's default matrix.
 */
package app.match

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.callback2.ListenerDispatcher
import app.photo.PhotoPageHost
import app.res2.AppResources
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galnovo.matisse.internal.ui.widget.MyImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

class PhotoPreviewFragment : Fragment() {
    var listener: PhotoPageHost? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // With no arguments or no path, nothing is loaded and no tap listener is set.
        if (arguments == null) {
            return
        }
        val path = arguments.getString("ARGS_PATH")
        if (path == null) {
            return
        }
        val imageView = view.findViewById<MyImageViewTouch>(AppResources.IdRes.imageView)
        val loadingView = view.findViewById<ProgressBar>(AppResources.IdRes.loading)
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        // Double tap is off while loading and is turned on in onResourceReady.
        imageView.setDoubleTapEnabled(false)
        imageView.setSingleTapListener(ListenerDispatcher(this))
        Glide.with(this)
            .asBitmap()
            .load(path.replace("\\", ""))
            .into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The decoded bitmap is loaded a second time as a drawable at exactly its own
                    // width and height, with no disk cache for this in-memory source and no
                    // transformation, so the zoom view receives it unscaled.
                    Glide.with(this@PhotoPreviewFragment)
                        .asDrawable()
                        .load(resource)
                        .apply(
                            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                        )
                        .apply(
                            RequestOptions()
                                .override(resource.width, resource.height)
                                .priority(Priority.HIGH)
                                .dontTransform()
                        )
                        .into(imageView)
                    loadingView.visibility = View.GONE
                    imageView.setDoubleTapEnabled(true)
                }

                // On failure only the progress bar is hidden, and double tap stays disabled.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    loadingView.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Works only while the fragment has a view; before onCreateView or after the view is destroyed
     * it does nothing.
     */
    fun resetImage() {
        val rootView = view
        if (rootView != null) {
            val imageView = rootView.findViewById<ImageViewTouchBase>(AppResources.IdRes.imageView)
            if (imageView != null) {
                imageView.resetMatrix()
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that is not a PhotoPageHost throws at once, so listener is
        // non-null for as long as the fragment is attached.
        if (context is PhotoPageHost) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(
            AppResources.LayoutRes.fragment_feed_photo_item,
            viewGroup,
            false
        )
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
