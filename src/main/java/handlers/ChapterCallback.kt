package handlers

/** Told when a reader's chapter load ends: [error] is null when the chapter loaded. */
fun interface ChapterCallback {
    /**
     * error is null on success, else it holds the failure that ended the load.
     */
    fun done(error: Throwable?)
}
