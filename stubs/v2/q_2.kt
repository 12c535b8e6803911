// Stand-in for ExoPlayer's ExtractorsFactory, obfuscated v2.q_2.
package v2

interface q_2 {
    fun createExtractors(): Array<n_2>
}
