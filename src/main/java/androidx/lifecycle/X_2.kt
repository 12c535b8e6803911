package androidx.lifecycle

typealias X_2 = ViewModel
