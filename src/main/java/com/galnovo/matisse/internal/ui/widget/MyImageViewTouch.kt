package com.galnovo.matisse.internal.ui.widget

import android.content.Context
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.ImageViewTouch

/** The zoomable image view of the photo pages. */
class MyImageViewTouch(context: Context, attrs: AttributeSet?) : ImageViewTouch(context, attrs)
