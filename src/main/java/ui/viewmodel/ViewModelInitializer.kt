package ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/** Initializer entry identified by the class of the view model it stands for. */
class ViewModelInitializer(
    @Suppress("UNCHECKED_CAST") val viewModelClass: KClass<out ViewModel>,
)
