package Ha

object ScreenFlags {
    var premiumScreenShown = false
}
