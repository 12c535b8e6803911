package callbacks

typealias UiCallback_ = app.ads.UiCallback
