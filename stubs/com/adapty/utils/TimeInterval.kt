// Stand-in for Adapty's TimeInterval (not served here).
package com.adapty.utils

class TimeInterval(val seconds: Int)

val Int.seconds: TimeInterval get() = TimeInterval(this)
