package compress

/** Names the file the compressor writes for a source file. */
interface FileNameProvider {
    fun rename(filePath: String): String
}
