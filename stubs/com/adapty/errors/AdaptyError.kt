// Stand-in for Adapty's AdaptyError (not served here).
package com.adapty.errors

class AdaptyError(message: String) : Exception(message)
