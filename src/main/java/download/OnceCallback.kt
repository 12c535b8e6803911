package download

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/** Kind 0: hands the download's result on to [resumer] once; [completed] marks that it has. */
class OnceCallback(
    private val completed: AtomicBoolean,
    private val resumer: (Any?) -> Unit,
    private val kind: Int
) : (File?) -> Unit {
    override fun invoke(file: File?) {
        if (completed.compareAndSet(false, true)) resumer(file)
    }
}
