package com.galnovo.common.event

// Posted when the app is opened from a push: type 0 carries the uid of a message sender, type 1 a
// coin recharge notice.
class BackStageFireBaseEvent {
    var type: Int = 0
    var notifyUid: String? = null
}
