/*
 * Immutable holder linking a variable name and label id to an optional parent context.
 */
package app.variables

class VariableLabel(
    val parent: VariableContext?,
    val variableName: String,
    val labelId: String,
)
