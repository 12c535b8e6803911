package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import models.ModInfo

/** Shared by the activity's mod screens: the mod whose ad-gated load finished last. */
class ModViewModel : ViewModel() {
    val store = Store()

    class Store {
        val flow = MutableStateFlow<Any?>(null)
    }

    /** True while [detail] is the finished mod, so its screen starts over from its first label. */
    fun getFinishedDetailFlow(detail: ModInfo): Flow<Boolean> = store.flow.map { it == detail }
}
