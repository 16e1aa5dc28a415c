/*
 * Adapts a plain lambda into a LiveData Observer whose identity is the wrapped function.
 */
package br.com.pridalia.possitefandroid.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TransactionActivitySamObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers of the same lambda compare equal, so a fresh wrapper can remove an observer
     * that was registered earlier.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
