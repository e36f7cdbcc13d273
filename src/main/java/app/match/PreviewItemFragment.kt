/*
 * onAttach keeps the host activity as listener when it is a PhotoPageHost, and onDetach drops it,
 * so listener is null outside the attached span. onViewCreated loads the argument's uri into the
 * zoomable view with Glide and routes its single tap through a ListenerDispatcher over this
 * fragment.
 */
package app.match

import android.content.Context
import android.net.Uri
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
import com.galnovo.matisse.internal.ui.widget.MyImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

/**
 * One page of the publish preview: shows the picked image at the "ARGS_PATH" uri, zoomable; a
 * single tap closes the host page.
 */
class PreviewItemFragment : Fragment() {
    var listener: PhotoPageHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(AppResources.LayoutRes.fragment_feed_photo_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the path argument, the view stays as inflated, loading bar included.
        val path = arguments?.getString("ARGS_PATH") ?: return
        val imageView = view.findViewById<MyImageViewTouch>(AppResources.IdRes.imageView)
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        imageView.setSingleTapListener(ListenerDispatcher(this))
        Glide.with(this).load(Uri.parse(path)).into(imageView)
        // The progress bar is hidden at once, not when Glide finishes loading.
        view.findViewById<ProgressBar>(AppResources.IdRes.loading).visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that isn't a PhotoPageHost leaves listener null instead of throwing a cast error.
        listener = context as? PhotoPageHost
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
