// Stand-in for DivKit's Div2View (the view a div layout is bound into), renamed divcore.DivView.
package divcore

class DivView
