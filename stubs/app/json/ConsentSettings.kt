// Stand-in for CAS's ConsentFlow: c is the listener called with the flow's status when it ends.
package app.json

class ConsentSettings {
    var c: ((Int) -> Unit)? = null
}
