// Stand-in for an ExoPlayer extractor with no arguments, obfuscated b3.c_2.
package b3

class c_2 : v2.n_2
