package Ma

typealias AdEventLogger = ads.AdEventLogger
