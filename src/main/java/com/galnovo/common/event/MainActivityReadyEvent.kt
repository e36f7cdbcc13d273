package com.galnovo.common.event

/** The main screen has finished starting; its tabs may load. */
class MainActivityReadyEvent
