// Stand-in for ExoPlayer's ListenerSet.Event (an event sent to one listener), named W1.f_2 here.
package W1

interface f_2 {
    operator fun invoke(listener: Any?)
}
