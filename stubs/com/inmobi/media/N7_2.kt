// Stand-in for an InMobi SDK internal (com.inmobi.media.N7_2): a() handles a click on an ad
// asset; the stand-in has no ad to open.
package com.inmobi.media

import android.view.View

class N7_2 {
    companion object {
        @JvmStatic
        fun a(host: N7_2, asset: m7, view: View?) = Unit
    }
}
