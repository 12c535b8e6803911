/*
 * Shows a subscription price screen built from BillingManager.skuDetails. When those details are
 * absent, it pops itself once, guarded by navigationHandled. On the first such pop in the process
 * it also navigates to a fallback destination, and it launches a job in lifecycleScope. When
 * details exist, it wires two buttons and formats the trial, price and period into one text.
 * backPressedCallback is enabled at the end of onViewCreated and disabled in onDestroyView.
 */
package org.brameza.defas.screen.premium

import state.ScreenFlags

import bindings.PremiumBinding



import navigation.NavSupport


import app.sign.PremiumScreenController
import app.sign.ResetFlagDelayJob
import billing.BillingManager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch
import org.brameza.defas.R

internal class PremiumFragment() : PremiumScreenController() {

    companion object {
        /**
         * Held in the companion, so the value is shared by every instance for the life of the
         * process.
         */
        var firstLaunch = true
        /**
         * Delegates to firstLaunch, so reading or writing either name changes the same value.
         */
        var navigateOnClose by ::firstLaunch
    }

    val binding: Lazy<PremiumBinding> = lazy { PremiumInitializer(this, 0)() as PremiumBinding }
    val backPressedCallback: Lazy<OnBackPressedCallback> = lazy { PremiumInitializer(this, 1)() as OnBackPressedCallback }

    // Turns a period such as "P1W" into localized text; the last char is the unit
    fun formatTime(period: String): String {
        // Empty input yields empty text, which is what the callers below pass when a sku field is
        // null.
        if (period.isEmpty()) return ""
        val unit = period.last()
        // Takes the digits between the leading char and the unit: "P1W" gives count 1 and text "",
        // while "P12M" gives 12 and "12".
        val count = period.substring(1, period.length - 1).toInt()
        val text = if (count == 1) "" else count.toString()

        return when (unit) {
            'D' -> resources.getQuantityString(R.plurals.days, count, text)
            'W' -> resources.getQuantityString(R.plurals.weeks, count, text)
            'M' -> resources.getQuantityString(R.plurals.months, count, text)
            'Y' -> resources.getQuantityString(R.plurals.years, count, text)
            else -> ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.value.scrollView
    }

    override fun onDestroyView() {
        backPressedCallback.value.isEnabled = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (BillingManager.skuDetails == null) {
            // The flag moves from false to true only once, so repeated view creations pop at most
            // once until it is set back to false.
            if (navigationHandled.compareAndSet(false, true)) {
                NavSupport.findNavController(this).popBackStack()

                if (firstLaunch) {
                    firstLaunch = false
                    NavSupport.findNavController(this).navigate(R.id.default_fallback, null, null)
                }
            }

            // Launched in lifecycleScope, so the job is cancelled if the fragment's lifecycle ends
            // first.
            lifecycleScope.launch(block = ResetFlagDelayJob(this, null))
            return
        }

        ScreenFlags.premiumScreenShown = true

        binding.value.closeButton.setOnClickListener(PremiumClickListener(this, 1))
        binding.value.purchaseButton.setOnClickListener(PremiumClickListener(this, 0))
        // Trial period, price and billing period fill the format's three slots in that order; any
        // null field becomes "".
        binding.value.priceText.text = String.format(
                getString(R.string.premium_price_text),
                formatTime(BillingManager.skuDetails?.freeTrialPeriod ?: ""),
                BillingManager.skuDetails?.price ?: "",
                formatTime(BillingManager.skuDetails?.subscriptionPeriod ?: "")
        )

        // Enabled only once the screen is fully set up; onDestroyView turns it off so it does not
        // outlive the view.
        backPressedCallback.value.isEnabled = true
    }
}
