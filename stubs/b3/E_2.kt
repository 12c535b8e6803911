// Stand-in for ExoPlayer's TsExtractor (mode, flags, subtitle parser factory, timestamp adjuster, payload reader factory), named b3.E_2 here.
package b3

class E_2(mode: Int, flags: Int, subtitleParserFactory: S2.h, timestampAdjuster: W1.o_2, payloadReaderFactory: Aa.C_2) : v2.n_2
