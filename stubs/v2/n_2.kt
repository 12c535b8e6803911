// Stand-in for ExoPlayer's Extractor, obfuscated v2.n_2.
package v2

interface n_2
