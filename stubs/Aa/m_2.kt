// Stand-in name of CAS's ConsentFlow (Aa.m_2).
package Aa

typealias m_2 = app.json.ConsentSettings
