/*
 * Holds global billing flags and works out which flow may run: billing, fallback or game. isReady
 * checks the connection state against data held by BillingManager or SubscriptionCache.
 */
package billing

import ads.AdConfig
import config.ConfigModel
import subscriptions.SubscriptionCache

object BillingState {
    var state: ConnectionState? = ConnectionState.NOT_INIT

    var enabled = true
    var currentMode = BillingMode.DISABLED

    val isReady: Boolean
        get() {
            return when (state) {
                ConnectionState.IN_GPS_SKU_DETAIL_FETCHED -> BillingManager.skuDetails != null
                ConnectionState.SUBSCRIPTION_FETCH_OK -> SubscriptionCache.active != null
                ConnectionState.SUBS_CACHE_CHECK_IS_EMPTY -> false
                else -> false
            }
        }


    /**
     * Null and false act the same in isAllowed and isAllowedFallback. Only true blocks both of
     * them and enables isAllowedGame.
     */
    var forced: Boolean? = null
        set(value) {
            field = value
        }

    fun force(value: Boolean) {
        forced = value
    }
    fun setForced(value: Boolean) = force(value)


    /*
        Проверка для доступа в biling flow
     */
    fun isAllowed(mod: ConfigModel): Boolean {
        return mod.billingEnabled &&
                isReady &&
                forced != true
    }


    /*
     Флаг для фолбека
     */
    fun isAllowedFallback(mod: ConfigModel): Boolean {
        // Example: with billing and fallback enabled, not ready and forced null, this gives true
        // while isAllowed gives false. The two never both hold.
        return (mod.billingEnabled && AdConfig.fallbackEnabled &&
                !isReady &&
                forced != true)
    }
    fun isAllowedGame(mod: ConfigModel) = mod.billingEnabled && forced == true


}
