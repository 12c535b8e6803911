// Stand-in for an ExoPlayer extractor with no arguments, named b3.a_2 here.
package b3

class a_2 : v2.n_2
