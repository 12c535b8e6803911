// Stand-in for ExoPlayer's SubtitleParser.Factory (P7: the factory that parses nothing), named S2.h here.
package S2

interface h {
    companion object {
        @JvmField val P7: h = object : h {}
    }
}
