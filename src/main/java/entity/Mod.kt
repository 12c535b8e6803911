/*
 * Lets entity code call ConfigModel Mod; both names are one type.
 */
package entity

typealias Mod = config.ConfigModel
