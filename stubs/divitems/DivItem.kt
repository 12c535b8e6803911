// Stand-in for DivKit's DivItemBuilderResult (one pager item: div + expression resolver), renamed divitems.DivItem.
package divitems

class DivItem
