package ui.viewmodel

import androidx.lifecycle.X_2
import kotlin.reflect.KClass

/** Initializer entry identified by the class of the view model it stands for. */
class ViewModelInitializer(
    @Suppress("UNCHECKED_CAST") val viewModelClass: KClass<out X_2>,
)
