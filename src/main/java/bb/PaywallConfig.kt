package bb

typealias PaywallConfig = app.paywall.PaywallCache
