package ui.viewmodel

/** Key of a view model creation extra. */
interface ExtrasKey
