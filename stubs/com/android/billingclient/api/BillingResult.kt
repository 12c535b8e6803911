// Stand-in for Play Billing's BillingResult (not served here).
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
