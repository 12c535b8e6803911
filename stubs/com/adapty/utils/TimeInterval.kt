// Stand-in for Adapty's TimeInterval (not served here).
package com.adapty.utils

class TimeInterval internal constructor()

/** A wait of this many seconds; nothing here waits, so the length is not kept. */
val Int.seconds: TimeInterval get() = TimeInterval()
