package bindings

import android.view.View
import com.google.android.material.card.MaterialCardView

/** The mod screen's banner panel (cBanner) and the ad card in it. */
class BannerBinding(
    val root: View,
    val card: MaterialCardView
)
