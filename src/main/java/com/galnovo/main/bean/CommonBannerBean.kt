package com.galnovo.main.bean

/** A text banner page: its title and content line. */
data class CommonBannerBean(
    val title: String? = null,
    val content: String? = null,
)
