package enums

/** List of an enum's entries in ordinal order (kotlin.enums.EnumEntries is sealed). */
interface EnumEntries<E : Enum<E>> : List<E>
