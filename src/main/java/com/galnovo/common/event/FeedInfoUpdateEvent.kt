package com.galnovo.common.event

/**
 * A feed's counts, like state and the author's follow state changed; lists holding the feed update it.
 */
data class FeedInfoUpdateEvent(
    val feedId: String?,
    val likeNum: Int,
    val commentaryNum: Int,
    val giftNum: Int,
    val isLike: Int,
    val follow: Int
)
