// Stand-in for ExoPlayer's TimestampAdjuster (first sample timestamp), named W1.o_2 here.
package W1

class o_2(firstSampleTimestampUs: Long)
