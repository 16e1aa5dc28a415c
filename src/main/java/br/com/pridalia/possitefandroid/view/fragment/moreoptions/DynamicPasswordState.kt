/*
 * A closed set of password-check outcomes, each handled by the fragment's state observer.
 */
package br.com.pridalia.possitefandroid.view.fragment.moreoptions

sealed class DynamicPasswordState {
    object Success : DynamicPasswordState()
    object Invalid : DynamicPasswordState()
    object Timeout: DynamicPasswordState()
    object Expired: DynamicPasswordState()
}
