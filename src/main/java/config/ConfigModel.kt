package config

import billing.BillingState

/**
 * A mod as the catalog lists it (also a file of a mod, and a game). [files] holds the mod's
 * downloadable files; [billingEnabled] marks a mod that billing unlocks, shown without ads to a
 * premium user.
 */
class ConfigModel(
    val id: Int,
    val name: String,
    val description: String,
    val imageUrl: String,
    val files: List<Any>,
    val billingEnabled: Boolean
) {
    val tags get() = files
    val isAdFree get() = BillingState.isAllowedGame(this)
}
