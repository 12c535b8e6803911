// Stand-in for ExoPlayer's ExoTimeoutException, named c2.u_2 here.
package c2

class u_2(message: String) : RuntimeException(message)
