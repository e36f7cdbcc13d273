package util.errors;

/** Created once when ByteChunks loads; holds nothing. */
final class ByteChunksSupport {
}
