package app.call

/** The text of a chat message as a list row shows it. */
object MessageTextFormatter {
    /** A message without text shows as an empty row. */
    @JvmStatic
    fun format(text: String?): CharSequence = text ?: ""
}
