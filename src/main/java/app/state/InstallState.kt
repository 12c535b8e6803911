package app.state

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether an install is under way that the install dialog's cover waits for (none by default). */
object InstallState {
    val isAvailable = MutableStateFlow(false)
}
