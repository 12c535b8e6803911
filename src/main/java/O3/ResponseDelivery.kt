package O3

typealias ResponseDelivery = com.android.volley.ResponseDelivery
