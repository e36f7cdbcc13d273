/*
 * Holds one match record: room id, push and play stream ids, and the matched user's profile,
 * country, coin, video and app version fields, all nullable and mutable.
 */
package com.galnovo.main.bean

/**
 * As a data class it gets generated equals, hashCode, copy and componentN from these constructor
 * properties.
 */
data class MatchV3MatchInfo(
    var roomId: String?,
    var pushStreamId: String?,
    var playStreamId: String?,
    var id: String?,
    var avatar: String?,
    var user_nickname: String?,
    var fans: Int?,
    var sex: Int?,
    var countryIcon: String?,
    var countryName: String?,
    var systemLanguage: String?,
    var isattent: Int?,
    var character: Array<Char?>?,
    var chat_coins: String?,
    var video_url: String?,
    var platform: String?,
    var version: String?,
    var is_launch: Int?,
    var birthday: String?,
    var isauth: Int?,
    var is_vip: Int?,
)
