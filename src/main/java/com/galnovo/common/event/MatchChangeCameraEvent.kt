package com.galnovo.common.event

/** The match screens switched between front and back camera. */
data class MatchChangeCameraEvent(val isFrontCamera: Boolean)
