// Stand-in for an IronSource SDK internal (com.ironsource.sdk.controller.v_2): k() handles a
// controller message; the stand-in has no controller to hand it to.
package com.ironsource.sdk.controller

import com.ironsource.nh

class v_2 {
    companion object {
        @JvmStatic
        fun k(controller: v_2, message: nh) = Unit
    }
}
