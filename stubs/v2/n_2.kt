// Stand-in for ExoPlayer's Extractor, named v2.n_2 here.
package v2

interface n_2
