package events

/** A random match finished. */
class MatchFinishedEvent
