package com.galnovo.common.event

/**
 * A new feed was published.
 */
class FeedPublishSuccessEvent
