package com.galnovo.main.guide

/** The verification video has been retaken and accepted. */
class SuccessRetakeVideoEvent
