package com.galnovo.common.event

/** A fast-match call ended and asks for the next match. */
class FastMatchRematchEvent
