package e6

typealias ByteArrayPool = com.android.volley.toolbox.ByteArrayPool
