package com.galnovo.common.event

/** A match may charge again (after a recharge). */
class RestoreMatchChargeStateEvent
