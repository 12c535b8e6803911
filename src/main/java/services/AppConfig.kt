/*
 * Makes config.AppConfig reachable as services.AppConfig; both names denote one type.
 */
package services

typealias AppConfig = config.AppConfig
