// Stand-in for ExoPlayer's DefaultTsPayloadReaderFactory, obfuscated Aa.C_2.
package Aa

class C_2(flags: Int, closedCaptionFormats: List<Any?>, mask: Int)
