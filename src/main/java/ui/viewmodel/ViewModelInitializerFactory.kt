package ui.viewmodel

import androidx.lifecycle.ViewModel
import app.lambdas.ViewModelLambdas
import kotlin.reflect.KClass

/** Factory that creates a view model only for classes that have a registered initializer. */
class ViewModelInitializerFactory(private vararg val initializers: ViewModelInitializer) :
    ViewModelFactory {
    /**
     * Creates a new instance for [modelClass] from [extras] when an initializer is registered for it.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        @Suppress("UNCHECKED_CAST")
        val clazz = modelClass.kotlin as KClass<T>
        // The first initializer whose class equals the requested one is used. Later duplicates are
        // never consulted.
        val viewModelInitializer =
            initializers.find { initializer ->
                initializer.viewModelClass == clazz
            }
        // A missing initializer and a null result both end in the exception below.
        @Suppress("UNCHECKED_CAST")
        val newInstance = viewModelInitializer?.run { ViewModelLambdas.createViewModel.invoke(extras) as T? }
        return newInstance ?: throw IllegalArgumentException(
            "No initializer set for given class ${clazz.simpleName}",
        )
    }
}
