/*
 * Wraps a single text in a fragment. newInstance stores it in the arguments bundle, onCreate reads
 * it back, and onCreateView renders it through SimpleMessageView under MSitefTheme.
 */
package br.com.pridalia.possitefandroid.view.fragment.simpleMessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme

/**
 * Shows one message centred on the screen, with no buttons; the caller replaces or removes it.
 */
class SimpleMessageFragment : Fragment() {

    /**
     * Empty until onCreate runs; a missing bundle or key also leaves it empty through orEmpty.
     */
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = arguments?.getString(ARG_MESSAGE).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    SimpleMessageView(message)
                }
            }
        }
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * Passing the text as an argument rather than through a constructor lets it survive
         * recreation of the fragment.
         */
        fun newInstance(message: String) = SimpleMessageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
