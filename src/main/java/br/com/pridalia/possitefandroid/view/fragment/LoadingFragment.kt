/*
 * Shows a full-screen loading view whose text can change while it is displayed. The starting text
 * comes from the arguments, or from a string resource when none is given. It is kept in Compose
 * state that LoadingView reads, and a later call to updateMessage writes that state so the shown
 * text recomposes.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme

class LoadingFragment : Fragment() {
    private var isFinish: Boolean? = null
    private var message: String? = null
    /**
     * This is Compose state, so writes from onCreate or updateMessage trigger a recomposition of
     * LoadingView. It stays empty if the fragment has no arguments.
     */
    private var updateMessage by mutableStateOf("")

    companion object {
        fun newInstance(isFinish: Boolean, msg: String): LoadingFragment {
            val fragment = LoadingFragment()
            val args = Bundle().apply {
                putBoolean("ARG_IS_FINISH", isFinish)
                putString("ARG_MESSAGE", msg)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFinish = it.getBoolean("ARG_IS_FINISH")
            message = it.getString("ARG_MESSAGE")
            // A null or absent ARG_MESSAGE shows R.string.processando instead.
            updateMessage = message ?: this@LoadingFragment.getString(R.string.processando)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MSitefTheme {
                    LoadingView(updateMessage)
                }
            }
        }
    }

    fun updateMessage(newMessage: String) {
        updateMessage = newMessage
    }
}
