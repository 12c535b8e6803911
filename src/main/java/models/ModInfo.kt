/*
 * In package models, ConfigModel goes by ModInfo; one type.
 */
package models

typealias ModInfo = config.ConfigModel
