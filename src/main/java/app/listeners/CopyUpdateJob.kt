/*
 * Forwards to baseClass.copyFiles from inside a coroutine scope.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.copyPendingFiles(baseClass: BaseClass)
{
    baseClass.copyFiles()
}
