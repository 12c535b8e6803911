// Stand-in for an ExoPlayer type that DispatchingHandler type 0 casts to, obfuscated O4.b_2.
package O4

class b_2
