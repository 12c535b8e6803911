package app.variables

/** Context that variable labels belong to. */
interface VariableContext
