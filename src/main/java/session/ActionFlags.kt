/*
 * ActionFlags in session is another name for the state.ModState singleton.
 */
package session

typealias ActionFlags = state.ModState
