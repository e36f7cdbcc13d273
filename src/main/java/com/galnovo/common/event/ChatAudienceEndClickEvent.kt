package com.galnovo.common.event

/** The caller tapped "call again" on the screen shown after a call ended. */
class ChatAudienceEndClickEvent
