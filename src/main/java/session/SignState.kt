/*
 * SignState also names state.ModState, so it shares ActionFlags' state.
 */
package session

typealias SignState = state.ModState
