package O1

/** Key of a view model creation extra. */
interface b_2
