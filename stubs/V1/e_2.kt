// Stand-in for ExoPlayer's HorizontalTextInVerticalContextSpan (a marker span), named V1.e_2 here.
package V1

class e_2
