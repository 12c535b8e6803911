package binding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The catalog mod row's views. */
class ModItemBinding(
    val root: ConstraintLayout,
    val actionButton: Button,
    val modImage: ImageView,
    val modName: TextView
)
