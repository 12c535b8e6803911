/*
 * Names the app's settings object AdSettings in the advertising package.
 */
package advertising

typealias AdSettings = config.AppConfig
