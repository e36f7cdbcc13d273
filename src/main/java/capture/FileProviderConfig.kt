package capture

/**
 * Where the media picker's camera captures go: the FileProvider [authority], whether the file is
 * public ([isPublic]: shared pictures folder) and the sub-[directory].
 */
class FileProviderConfig(
    @JvmField val isPublic: Boolean,
    @JvmField val authority: String?,
    @JvmField val directory: String?,
)
