// Stand-in for an ExoPlayer type that DispatchingHandler type 1 narrows to, obfuscated P2.t_2.
package P2

class t_2
