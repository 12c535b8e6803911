// Stand-in for an ExoPlayer extractor with no arguments, obfuscated b3.a_2.
package b3

class a_2 : v2.n_2
