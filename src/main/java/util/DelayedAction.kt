package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The coroutine body that waits the given number of seconds, then runs the action. The last
 * argument, a completion, is unused: launch brings its own.
 */
class DelayedAction(
    private val seconds: Long,
    private val action: () -> Unit,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(seconds * 1000)
        action()
    }
}
