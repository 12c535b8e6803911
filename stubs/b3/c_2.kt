// Stand-in for an ExoPlayer extractor with no arguments, named b3.c_2 here.
package b3

class c_2 : v2.n_2
