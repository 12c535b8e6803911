package a2

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleHelper {
    fun stringBundle(key: String, value: String): Bundle = bundleOf(key to value)
}
