// Stand-in for ExoPlayer's DefaultTsPayloadReaderFactory, named Aa.C_2 here.
package Aa

class C_2(flags: Int, closedCaptionFormats: List<Any?>, mask: Int)
