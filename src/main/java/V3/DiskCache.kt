package V3

typealias DiskCache = com.android.volley.toolbox.DiskBasedCache
