/*
 * Makes bindings.ModBinding reachable as databinding.ModBinding; one class, two names.
 */
package databinding

typealias ModBinding = bindings.ModBinding
