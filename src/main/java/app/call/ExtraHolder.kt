package app.call

/** Extras a screen keeps for later (ChooseMediaActivity holds one, unset). */
class ExtraHolder
