package app.dialog

/** The consent status once it is known; null until consent has been gathered or skipped. */
object ConsentStatusHolder {
    var status: ConsentStatus? = null
}
