/*
 * One process-wide mutable flag, premiumScreenShown, which starts false.
 */
package state

object ScreenFlags {
    var premiumScreenShown = false
}
