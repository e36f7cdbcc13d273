package com.galnovo.im.event

/**
 * A 1v1-call signal from [senderId] (IM method "call"): [action] 0 invite, 1 caller cancels,
 * 3 anchor cancels, 4 anchor answers, 5 anchor refuses, 7 audience refuses, 8 hang up; the other
 * fields are what the sender put in the message, null when absent; [message] is the refusal text,
 * [isMustTimeCharge] asks for per-minute charging, [isAudienceCameraOpen] is action 100's camera state.
 */
data class ChatLiveImEvent @JvmOverloads constructor(
    val action: Byte,
    val senderId: String?,
    val roomId: String? = null,
    val anchorPlayUrl: String? = null,
    val audiencePlayUrl: String? = null,
    val platform: String? = null,
    val version: String? = null,
    val systemLanguage: String? = null,
    val message: String? = null,
    val isMustTimeCharge: Boolean = false,
    val isAudienceCameraOpen: Boolean = true,
)
