/*
 * Makes the ads package's analytics logger reachable from app.adconfig.
 */
package app.adconfig

typealias AdEventLogger = ads.AdEventLogger
