// Stand-in for an ExoPlayer type that DispatchingHandler type 21 narrows to, named b5.o_2 here.
package b5

class o_2
