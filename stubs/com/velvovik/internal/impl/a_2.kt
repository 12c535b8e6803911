// Stand-in name of the CAS mediation manager (com.velvovik.internal.impl.a_2).
package com.velvovik.internal.impl

typealias a_2 = MediationManagerImpl
