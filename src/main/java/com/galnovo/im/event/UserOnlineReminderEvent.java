package com.galnovo.im.event;

/** The "user online" reminder notification was tapped. */
public class UserOnlineReminderEvent {
}
