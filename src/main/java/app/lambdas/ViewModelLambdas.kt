package app.lambdas

import O1.c_2
import viewmodel.ModViewModel

object ViewModelLambdas {
    /** Initializer of the app's view model; it needs none of the extras. */
    val createViewModel: (c_2) -> Any? = { ModViewModel() }
}
