package app.click

/** Starts a request log line: the class's name, then [before], the result code and [after]. */
object LogFormatter {
    @JvmStatic
    fun appendLog(cls: Class<*>, builder: StringBuilder, before: String, code: Int, after: String): StringBuilder =
        builder.append(cls.simpleName).append(before).append(code).append(after)

    @JvmStatic
    fun appendLogPrefix(cls: Class<*>, builder: StringBuilder, before: String, code: Int, after: String): StringBuilder =
        appendLog(cls, builder, before, code, after)
}
