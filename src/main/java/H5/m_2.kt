package H5

typealias m_2 = com.google.common.base.Function<Any?, Any?>
