/*
 * Gives the services package the name AdEventLogger for ads.AdEventLogger.
 */
package services

typealias AdEventLogger = ads.AdEventLogger
