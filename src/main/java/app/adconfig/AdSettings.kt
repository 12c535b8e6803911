/*
 * Names the app's settings object AdSettings in app.adconfig.
 */
package app.adconfig

typealias AdSettings = config.AppConfig
