// Stand-in for an ExoPlayer type built from a W1.l_2, named d2.e_2 here.
package d2

class e_2(source: W1.l_2?)
