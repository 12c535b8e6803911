/*
 * Lets app.billing code process a purchase through BillingManager.
 */
package app.billing

import billing.BillingManager
import com.android.billingclient.api.Purchase

suspend fun processPurchase(purchase: Purchase?) = BillingManager.processPurchase(purchase)
