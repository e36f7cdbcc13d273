package app.callback2

import android.view.View
import com.galnovo.main.activity.FeedDetailActivity

/** One image of the multi-image grid of FeedDetailActivity: opens the photos at that image. */
class MultiImageClickListener(activity: FeedDetailActivity, item: IndexedValue<View>) :
    SingleImageClickListener(activity, item.index)
