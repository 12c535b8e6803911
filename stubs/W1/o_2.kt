// Stand-in for ExoPlayer's TimestampAdjuster (first sample timestamp), obfuscated W1.o_2.
package W1

class o_2(firstSampleTimestampUs: Long)
