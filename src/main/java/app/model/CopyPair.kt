package app.model

/** One queued copy: the source file path and the destination file path. */
data class CopyPair(val src: String, val dest: String)
