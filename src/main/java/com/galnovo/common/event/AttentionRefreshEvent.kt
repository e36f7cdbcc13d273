package com.galnovo.common.event

/** The followed users' stories have changed; the stories tab marks its follow page. */
class AttentionRefreshEvent
