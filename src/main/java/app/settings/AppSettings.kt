/*
 * Names the app's settings object AppSettings in app.settings.
 */
package app.settings

typealias AppSettings = config.AppConfig
