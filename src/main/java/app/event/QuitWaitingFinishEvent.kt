package app.event

/** The user left the waiting page of a match. */
class QuitWaitingFinishEvent
