package app.lambdas

import ui.viewmodel.CreationExtras
import viewmodel.ModViewModel

object ViewModelLambdas {
    /** Initializer of the app's view model; it needs none of the extras. */
    val createViewModel: (CreationExtras) -> Any? = { ModViewModel() }
}
