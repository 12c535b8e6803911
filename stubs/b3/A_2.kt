// Stand-in for an ExoPlayer extractor with no arguments, obfuscated b3.A_2.
package b3

class A_2 : v2.n_2
