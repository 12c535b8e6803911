// Stand-in for an ExoPlayer type passed to d2.e_2, obfuscated W1.l_2.
package W1

class l_2
