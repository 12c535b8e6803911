// Stand-in for an ExoPlayer type that DispatchingHandler type 21 narrows to, obfuscated b5.o_2.
package b5

class o_2
