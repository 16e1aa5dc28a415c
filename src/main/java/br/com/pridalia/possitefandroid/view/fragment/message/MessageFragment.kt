/*
 * Shows a non-cancelable dialog whose Compose MessageView renders either a plain message or an
 * error. newInstance stores the message, error flag, error code and description in arguments and
 * sets the callback. onCreate reads those arguments back into fields. onCreateView then derives
 * the title and subtitles and hands the user's answer to the callback before dismissing.
 */
package br.com.pridalia.possitefandroid.view.fragment.message

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme

/**
 * These key strings only need to match between newInstance and onCreate.
 */
private const val ARG_MESSAGE = "param1"
private const val ARG_IS_ERROR = "param2"
private const val ARG_ERROR_CODE = "param3"
private const val ARG_MESSAGE_DESCRIPTION = "param4"

class MessageFragment : DialogFragment() {
    /**
     * newInstance sets it, but it is not stored in arguments, so a dialog that the system rebuilds
     * only closes on an answer.
     */
    var callBack: (Boolean) -> Unit = {}
    var showSubTitleTwo = false
    private var message: String = ""
    private var description: String = ""
    var isError = true
    private var errorCode: String = "errorCode"

    var title: String = ""
    var subTitle: String = ""
    var subTitleTwo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString(ARG_MESSAGE) ?: ""

            // A missing key reads as false, although the field starts as true, so the error branch
            // runs only when no arguments are set at all.
            isError = it.getBoolean(ARG_IS_ERROR, false)
            errorCode = it.getString(ARG_ERROR_CODE) ?: "errorCode"
            // A null description, which newInstance allows, becomes empty here and hides the
            // second subtitle.
            description = it.getString(ARG_MESSAGE_DESCRIPTION).orEmpty()
        }

        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("MessageFragment", "onCreateView: messagefragment")
        return ComposeView(requireContext()).apply {
            setContent {
                // For example, errorCode "12" with message "Falha" and description "Falha" gives
                // title "Falha" and the formatted code as subtitle, and it hides the second
                // subtitle because the description equals the message.
                if (isError) {
                    // error code "-2" without a message is an operator cancellation
                    title = if (errorCode == "-2" && message.isEmpty()) {
                        getString(R.string.txt_canceled_operator)
                    } else {
                        message
                    }
                    // subTitle and subTitleTwo are set only in this branch, so a non-error dialog
                    // keeps their current values, empty by default.
                    subTitle = getString(R.string.error_code_custom, errorCode)
                    if (description.isNotEmpty() && message != description) {
                        subTitleTwo = description
                        showSubTitleTwo = true
                    } else {
                        showSubTitleTwo = false
                    }
                } else {
                    title = message
                }
                MSitefTheme {
                    MessageView(
                        isError,
                        title,
                        subTitle,
                        subTitleTwo,
                        showSubTitleTwo
                    ) { canceled ->
                        callBack.invoke(canceled)
                        // The callback runs first, with the flag MessageView reports, and only
                        // then does the dialog close.
                        dismiss()
                    }
                }
            }
        }
    }

    companion object {

        fun newInstance(
            message: String,
            isError: Boolean,
            errorCode: String,
            messageDescription: String?,
            hasCanceledButtonPressed: (Boolean) -> Unit
        ): MessageFragment = MessageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putBoolean(ARG_IS_ERROR, isError)
                putString(ARG_ERROR_CODE, errorCode)
                putString(ARG_MESSAGE_DESCRIPTION, messageDescription)
            }
            this.callBack = hasCanceledButtonPressed
        }
    }
}
