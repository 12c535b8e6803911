package androidx.lifecycle

import O1.c_2

/** View model factory that receives creation extras. */
interface b0_2 {
    fun <T : ViewModel> create(modelClass: Class<T>, extras: c_2): T
}
