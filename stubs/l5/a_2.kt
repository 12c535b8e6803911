// Stand-in for ExoPlayer's Id3Decoder.FramePredicate, named l5.a_2 here.
package l5

interface a_2 {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
