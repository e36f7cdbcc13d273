package com.galnovo.common.event

/** The home tab reloads its banner and its current list. */
class HomeRefreshEvent
