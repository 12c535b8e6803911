// Stand-in for the extractor type that ExoPlayer's FLAC/MIDI extension extractors are loaded as, obfuscated T4.k_2.
package T4

interface k_2
