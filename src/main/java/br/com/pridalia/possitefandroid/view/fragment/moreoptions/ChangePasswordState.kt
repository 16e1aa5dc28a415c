package br.com.pridalia.possitefandroid.view.fragment.moreoptions

/**
 * Outcomes of a password change attempt: two failures and success.
 */
sealed class ChangePasswordState {
    object ErrorCurrentPass : ChangePasswordState() // senha atual invalida
    object ErrorConfirmPass : ChangePasswordState() // senha nova não confere com a senha de confirmação
    object SuccessToChangePassword: ChangePasswordState()
}
