/*
 * Holds one home banner's image, link, title and changeable type.
 */
package com.galnovo.main.bean

data class HomeBannerBean(
    val bannerImg: String? = null,
    val bannerUrl: String? = null,
    val bannerTitle: String? = null,
    var bannerType: Int? = 0,
)
