// Stand-in for ExoPlayer's ExoPlaybackException (type, error code, cause), named c2.f_2 here.
package c2

class f_2(type: Int, errorCode: Int, cause: Throwable?) : Exception(cause)
