package app.setup

/** Called once the ad provider has finished its start-up (consent included). */
fun interface InitCallback {
    operator fun invoke()
}
