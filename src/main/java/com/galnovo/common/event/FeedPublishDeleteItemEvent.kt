package com.galnovo.common.event

/**
 * The picked item at position was removed in the publish preview.
 */
class FeedPublishDeleteItemEvent(val position: Int)
