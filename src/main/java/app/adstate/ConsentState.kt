/*
 * Exposes the consent status holder as ConsentState.
 */
package app.adstate

typealias ConsentState = app.dialog.ConsentStatusHolder
