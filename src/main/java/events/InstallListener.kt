package events

import models.ModInfo

/** Told which file the install dialog's user picked. */
interface InstallListener {
    fun onInstall(file: ModInfo)
}
