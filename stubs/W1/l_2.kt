// Stand-in for an ExoPlayer type passed to d2.e_2, named W1.l_2 here.
package W1

class l_2
