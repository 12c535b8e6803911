package model

/** A download asked for: [source] is the file's url. */
class LoadRequest(val source: String)
