package rows

/** Gets the index in the adapter's items of the mod row that was tapped. */
typealias RowHandler = (Int) -> Unit
