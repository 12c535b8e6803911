// Stand-in for an ExoPlayer extractor with no arguments, obfuscated Q2.e_2.
package Q2

class e_2 : v2.n_2
