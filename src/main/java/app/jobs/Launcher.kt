@file:JvmName("Launcher")

package app.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a job body from Java. The body is a `suspend CoroutineScope.() -> Unit`; Java writes it as
 * `(scope, continuation) -> new SomeJob(args).invokeSuspend(continuation)`, or calls a top-level
 * `suspend fun CoroutineScope.x(..)` the same way, passing the continuation last.
 */
fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
