package com.galnovo.common.event

/** A paid match stopped charging (the balance ran out). */
class MatchChargeEvent
