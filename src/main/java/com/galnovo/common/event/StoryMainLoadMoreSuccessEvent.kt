/*
 * Holds a page index and service name; equal when both match.
 */
package com.galnovo.common.event

data class StoryMainLoadMoreSuccessEvent(val pageIndex: Int, val serviceName: String)
