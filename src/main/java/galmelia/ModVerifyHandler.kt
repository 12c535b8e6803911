package galmelia

import androidx.fragment.app.FragmentActivity
import org.brameza.defas.screen.mod.ModFragment

/** The galmelia name of openFile. */
internal fun ModFragment.verifyHandler(file: Any?, activity: FragmentActivity) = openFile(file, activity)
