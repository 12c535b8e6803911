// Stand-in for the extractor type that ExoPlayer's FLAC/MIDI extension extractors are loaded as, named T4.k_2 here.
package T4

interface k_2
