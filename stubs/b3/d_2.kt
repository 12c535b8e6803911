// Stand-in for an ExoPlayer extractor with no arguments, named b3.d_2 here.
package b3

class d_2 : v2.n_2
