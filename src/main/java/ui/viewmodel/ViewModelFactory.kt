package ui.viewmodel

import androidx.lifecycle.ViewModel

/** View model factory that receives creation extras. */
interface ViewModelFactory {
    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T
}
