package com.galnovo.im.event;

/** A system message came in; the messages tab reloads its top rows. */
public class SystemMsgEvent {
}
