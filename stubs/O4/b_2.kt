// Stand-in for an ExoPlayer type that DispatchingHandler type 0 casts to, named O4.b_2 here.
package O4

class b_2
