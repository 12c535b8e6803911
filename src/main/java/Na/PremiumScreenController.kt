package Na

typealias PremiumScreenController = app.sign.PremiumScreenController
