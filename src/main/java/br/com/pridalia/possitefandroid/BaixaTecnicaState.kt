/*
 * Closed set of states for the BaixaTecnica flow. Every state is a singleton object except
 * PressAnyKey, which carries a message string.
 */
package br.com.pridalia.possitefandroid

sealed class BaixaTecnicaState {
    object Await : BaixaTecnicaState()
    object Retry : BaixaTecnicaState()
    object Cancellation: BaixaTecnicaState()
    object Connecting : BaixaTecnicaState()
    object ConfirmCancellation : BaixaTecnicaState()
    object Processing : BaixaTecnicaState()
    data class PressAnyKey(val message: String) : BaixaTecnicaState()
    object Success : BaixaTecnicaState()
    object Error : BaixaTecnicaState()


}
