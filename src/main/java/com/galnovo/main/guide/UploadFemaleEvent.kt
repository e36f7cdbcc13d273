package com.galnovo.main.guide

/** The gesture check is done: the guide sends the female user's answers. */
class UploadFemaleEvent {
    @JvmField
    var isUploadFemale = false
}
