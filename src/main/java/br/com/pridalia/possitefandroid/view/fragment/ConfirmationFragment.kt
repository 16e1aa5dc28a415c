/*
 * Shows a blocking confirmation dialog built in Compose and reports the user's choice through a
 * string callback. newInstance stores the title and message in the arguments bundle and keeps the
 * callback in the companion object. onCreate reads the two strings back into the lateinit fields,
 * and onCreateView renders them. Either dialog action invokes the callback and then dismisses the
 * fragment.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import br.com.pridalia.ds.dialog.PridaliaDSConfirmationDialog
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme

class ConfirmationFragment() : DialogFragment() {
    private lateinit var message: String
    private lateinit var myTitle: String

    companion object {
        /**
         * Held in the companion rather than in the bundle, so every instance shares one callback
         * and each newInstance call replaces it. The default does nothing.
         */
        private var callBack: (String) -> Unit = {}
        fun newInstance(
            title: String,
            message: String,
            nCallback: ((String) -> Unit)
        ): ConfirmationFragment {
            val fragment = ConfirmationFragment()
            val bundle = Bundle().apply {
                putString("param1", title)
                putString("param2", message)
                // Runs inside apply but only sets the companion field, so the bundle holds just
                // the two strings.
                callBack = nCallback
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")?.let { temp ->
                myTitle = temp
            }
            it.getString("param2")?.let { temp ->
                message = temp
            }
        }
        Log.e("Confirmation", "title: $myTitle, message: $message")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With both flags off, back presses and outside taps do not close the dialog, so it closes
        // only through the two actions below.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    // "0" reports confirmation, "-1" reports cancellation
                    PridaliaDSConfirmationDialog(myTitle, message, {
                        callBack.invoke("0")
                        dismiss()
                    }, {
                        callBack.invoke("-1")
                        dismiss()
                    })
                }
            }
        }
    }
}
