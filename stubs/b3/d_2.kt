// Stand-in for an ExoPlayer extractor with no arguments, obfuscated b3.d_2.
package b3

class d_2 : v2.n_2
