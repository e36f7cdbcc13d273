/*
 * A single shared instance logs each event by name, with no parameters, through the Firebase
 * Analytics instance for the app context.
 */
package tracker

import com.galnovo.common.CommonAppContext
import com.google.firebase.analytics.FirebaseAnalytics

/** Named analytics events, sent to Firebase Analytics. */
class EventTracker private constructor() {
    fun logEvent(name: String) {
        FirebaseAnalytics.getInstance(CommonAppContext.sInstance).logEvent(name, null)
    }

    companion object {
        private val INSTANCE = EventTracker()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
