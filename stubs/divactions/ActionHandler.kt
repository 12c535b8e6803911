// Stand-in for DivKit's DivActionHandler, renamed divactions.ActionHandler.
package divactions

interface ActionHandler
