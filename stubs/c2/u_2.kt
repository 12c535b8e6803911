// Stand-in for ExoPlayer's ExoTimeoutException, obfuscated c2.u_2.
package c2

class u_2(message: String) : RuntimeException(message)
