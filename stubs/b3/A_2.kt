// Stand-in for an ExoPlayer extractor with no arguments, named b3.A_2 here.
package b3

class A_2 : v2.n_2
