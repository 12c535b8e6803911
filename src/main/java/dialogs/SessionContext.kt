/*
 * Gives app.session.SessionContext a second name inside package dialogs.
 */
package dialogs

typealias SessionContext = app.session.SessionContext
