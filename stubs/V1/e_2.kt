// Stand-in for ExoPlayer's HorizontalTextInVerticalContextSpan (a marker span), obfuscated V1.e_2.
package V1

class e_2
