// Stand-in for Google Mobile Ads' ResponseInfo: the id of the ad server's response.
package com.google.android.gms.ads

class ResponseInfo(val responseId: String?)
