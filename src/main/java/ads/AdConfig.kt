/*
 * Lets the ads package call the app's settings object AdConfig.
 */
package ads

typealias AdConfig = config.AppConfig
