// Stand-in for CAS's MediationInfo: the settings a network adapter is prepared with.
package com.velvovik.mediation

class MediationInfo
