package cc

/** The app-open ad controller, as OpenManager gets it from [qb.v_2.i]. */
interface a_2
