package com.galnovo.common.event.match

/** A match cannot start: too few coins and no free match left. */
class MatchNoCoinsEvent
