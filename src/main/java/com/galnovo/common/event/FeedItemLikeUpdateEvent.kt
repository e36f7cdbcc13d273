package com.galnovo.common.event

/**
 * A feed was liked or unliked from a list item.
 */
data class FeedItemLikeUpdateEvent(val feedId: String?, val likeNum: Int, val isLike: Int)
