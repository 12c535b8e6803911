/*
 * Lets code name AppConfig as AdConfig; both names are the same object.
 */
package config

typealias AdConfig = AppConfig
