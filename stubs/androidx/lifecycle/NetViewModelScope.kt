// Stand-in for drake Net 3.x ViewModel scope extensions, which Net declares in package androidx.lifecycle:
// the scope is cancelled when the ViewModel is cleared (through viewModelScope's job).
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

private fun <T : AndroidScope> ViewModel.bind(scope: T): T {
    viewModelScope.coroutineContext[Job]?.invokeOnCompletion { scope.cancel() }
    return scope
}

fun ViewModel.scopeLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = bind(AndroidScope(dispatcher = dispatcher)).launch(block)

fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope = bind(NetCoroutineScope(dispatcher = dispatcher)).launch(block) as NetCoroutineScope
