package billing

/** How far the billing set-up has come; [BillingState.isReady] reads it. */
enum class ConnectionState {
    NOT_INIT,
    IN_GPS_SKU_DETAIL_FETCHED,
    SUBSCRIPTION_FETCH_OK,
    SUBS_CACHE_CHECK_IS_EMPTY
}
