/*
 * In package model, ConfigModel goes by ModState; one type, two names.
 */
package model

typealias ModState = config.ConfigModel
