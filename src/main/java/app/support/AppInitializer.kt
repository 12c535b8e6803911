/*
 * Runs app start-up as a two-stage callable chosen by type. Stage 0 marks the application
 * initialized and starts consent gathering, passing a stage-1 instance as the follow-up. Any other
 * type sets up billing in one of three modes, checked in order: Adapty when the config enables it,
 * Play Billing when an in-app product id is set, or else billing disabled. Adapty's ad-ID
 * collection depends on the consent status read at that stage.
 */
package app.support

import billing.BillingManager
import billing.BillingMode
import billing.BillingState

import media.exo.DispatchingHandler

import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.utils.seconds
import com.android.billingclient.api.BillingClient

import app.dialog.ConsentManager
import app.dialog.ConsentStatus
import app.dialog.ConsentStatusHolder

import org.brameza.defas.MyApplication
import org.brameza.defas.R

import purchases.BillingConnectionListener

import services.AppConfig

class AppInitializer(
    val application: MyApplication,
    val type: Int
) : () -> Unit {
    override operator fun invoke() {
        when (type) {
            0 -> {
                MyApplication.initializedState.value = true
                ConsentManager.getInstance().gatherConsent(application, AppInitializer(application, 1))
            }
            else -> {
                if (AppConfig.useAdapty) {
                    BillingState.currentMode = BillingMode.SUB_ADAPTY
                    val adaptyKey = application.getString(R.string.adapty_public_key)
                    val status = ConsentStatusHolder.status
                    // Ad ID collection is turned off only when consent was denied; IP address
                    // collection is always turned off.
                    Adapty.activate(
                        application,
                        AdaptyConfig.Builder(adaptyKey)
                            .withObserverMode(false)
                            .withIpAddressCollectionDisabled(true)
                            .withAdIdCollectionDisabled(status == ConsentStatus.DENIED)
                            .build()
                    )
                    Adapty.setOnProfileUpdatedListener(DispatchingHandler(22))
                    Adapty.getProfile(DispatchingHandler(24))
                    val duration = 10.seconds
                    // Loading the "default" paywall for "en" waits up to 10 seconds before its
                    // callback is given the result.
                    Adapty.getPaywall("default", "en", loadTimeout = duration, callback = DispatchingHandler(23))
                } else if (AppConfig.inAppProductId.length > 0) {
                    BillingState.currentMode = BillingMode.SUB_INAPP
                    val handler = DispatchingHandler(14)
                    // Purchase updates go to the handler, while the connection result goes to a
                    // separate BillingConnectionListener.
                    val billingClient = BillingClient.newBuilder(application)
                        .setListener(handler)
                        .enablePendingPurchases()
                        .build()
                    // The client is kept in BillingManager before the connection starts.
                    BillingManager.billingClient = billingClient
                    billingClient.startConnection(BillingConnectionListener())
                } else {
                    // With neither provider configured, the mode is set to disabled and the forced
                    // flag is cleared.
                    BillingState.currentMode = BillingMode.DISABLED
                    BillingState.setForced(false)
                }
            }
        }
    }
}
