// Stand-in for the CAS AdMob adaptive-banner agent (app.extbanner.ExtBannerAdHolder): a banner
// agent like BannerAdHolder.
package app.extbanner

import app.banner.BannerAdHolder

class ExtBannerAdHolder(viewState: BannerAdHolder.ViewState, listener: BannerAdHolder.Listener) : BannerAdHolder(viewState, listener)
