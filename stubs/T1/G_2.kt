// Stand-in for ExoPlayer's Player.Listener (the two events DispatchingHandler sends), named T1.G_2 here.
package T1

interface G_2 {
    fun onPlayerError(error: c2.f_2) {}

    fun onRenderedFirstFrame() {}
}
