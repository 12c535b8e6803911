/*
 * Exposes ConsentManager, the screens' entry to ads, as AdsProvider.
 */
package ads

typealias AdsProvider = app.dialog.ConsentManager
