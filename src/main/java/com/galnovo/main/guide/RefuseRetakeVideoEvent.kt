package com.galnovo.main.guide

/** A refused host verification is taken again: the verification screens start over. */
class RefuseRetakeVideoEvent
