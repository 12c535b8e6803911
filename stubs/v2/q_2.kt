// Stand-in for ExoPlayer's ExtractorsFactory, named v2.q_2 here.
package v2

interface q_2 {
    fun createExtractors(): Array<n_2>
}
