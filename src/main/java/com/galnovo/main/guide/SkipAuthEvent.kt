package com.galnovo.main.guide

/** A female user's guide answers were sent; the verification steps are skipped for now. */
class SkipAuthEvent
