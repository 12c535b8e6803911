// Stand-in for an ExoPlayer extractor with no arguments, named Q2.e_2 here.
package Q2

class e_2 : v2.n_2
