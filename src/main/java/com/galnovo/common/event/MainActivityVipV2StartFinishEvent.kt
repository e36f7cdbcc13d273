package com.galnovo.common.event

/** The VIP offer shown when the main screen starts is done. */
class MainActivityVipV2StartFinishEvent
