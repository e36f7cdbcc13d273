package com.galnovo.common.event;

/** Posted when the last started activity stops: the app went to the background. */
public class AppSwitchToBackground {
}
