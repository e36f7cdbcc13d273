package com.galnovo.common.event

/**
 *
 * <pre>
 *     des    : 本地通信事件
 * </pre>
 *
 */
data class FinishCallEvent(val isTransparentPage: Boolean)
