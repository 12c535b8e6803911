package state

import models.ModInfo

/** The mod that the mod screen shows, and its download. */
object ModState {
    var selectedMod: ModInfo? = null
    var isDownloading = false
    var currentDownload: Any? = null

    var mod: ModInfo?
        get() = selectedMod
        set(value) { selectedMod = value }
    val account get() = selectedMod
    var pending: Boolean
        get() = isDownloading
        set(value) { isDownloading = value }
}

typealias ModSelection = ModState
