// Stand-in for ExoPlayer's SubtitleParser.Factory (P7: the factory that parses nothing), obfuscated S2.h.
package S2

interface h {
    companion object {
        @JvmField val P7: h = object : h {}
    }
}
