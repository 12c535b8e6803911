// Stand-in for an ExoPlayer extractor taking a subtitle parser factory and flags, named P2.p_2 here.
package P2

class p_2(subtitleParserFactory: S2.h, flags: Int) : v2.n_2
