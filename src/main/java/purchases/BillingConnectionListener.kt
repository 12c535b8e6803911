/*
 * Reacts to the Play Billing client's connection. On success it fetches the subscription's details
 * on the IO dispatcher, marks the state as details fetched, then runs BillingManager's init
 * callback, in that order.
 */
package purchases

import billing.BillingManager
import billing.BillingState
import billing.ConnectionState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Once Play Billing is connected, fetches the subscription's details and the user's purchases. */
class BillingConnectionListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup leaves the state unchanged and fetches nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        CoroutineScope(Dispatchers.IO).launch {
            BillingManager.checkSkuDetails()
            // The state advances after the fetch returns, even when no details were kept.
            BillingState.state = ConnectionState.IN_GPS_SKU_DETAIL_FETCHED
            BillingManager.initCallback()
        }
    }

    /**
     * Disconnects are ignored; this listener never reconnects.
     */
    override fun onBillingServiceDisconnected() {}
}
