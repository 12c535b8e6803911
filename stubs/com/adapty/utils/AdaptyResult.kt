// Stand-ins for Adapty's result types and callback (not served here).
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ResultCallback<in T> {
    fun onResult(result: AdaptyResult<T>)
}
