// Stand-in for the CAS AdMob app-open agent (com.velvovik.adapters.admob.c_2): l is its loaded ad.
package com.velvovik.adapters.admob

class c_2 {
    var l: Any? = null
}
