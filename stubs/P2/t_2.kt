// Stand-in for an ExoPlayer type that DispatchingHandler type 1 narrows to, named P2.t_2 here.
package P2

class t_2
