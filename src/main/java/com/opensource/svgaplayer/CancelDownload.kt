package com.opensource.svgaplayer

import kotlin.jvm.internal.Ref

// Marks the running download as cancelled.
class CancelDownload(val cancelled: Ref.BooleanRef) : () -> Unit {

    override fun invoke() {
        // The flag is held by reference, so any holder of the same Ref sees it set.
        cancelled.element = true
    }
}
