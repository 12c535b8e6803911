package app.sign

import app.core.Credentials
import app.core.FirebaseHolder
import kotlinx.coroutines.flow.FlowCollector
import org.brameza.defas.screen.MainActivity

/** Signs in with the stored credentials when [kind] is 0, otherwise forwards float values to [target]. */
class LoginCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * A kind-0 collector expects Boolean values and a MainActivity target. Any other kind expects
     * numbers and a ValueTarget target. A mismatch throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    val me = target as MainActivity
                    val login = Credentials.login
                    val password = Credentials.password
                    // Sign-in is skipped while either stored credential is empty.
                    if (login.isNotEmpty() && password.isNotEmpty()) {
                        FirebaseHolder.auth
                            .signInWithEmailAndPassword(login, password)
                            .addOnCompleteListener(me) { }
                    }
                }
            }
            else -> {
                // Any Number subtype is accepted and narrowed to Float.
                val factor = (value as Number).toFloat()
                (target as ValueTarget).receiver.receive(factor)
            }
        }
    }
}
