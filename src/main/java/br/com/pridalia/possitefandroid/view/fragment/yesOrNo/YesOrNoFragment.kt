/*
 * Shows a yes/no prompt whose title and message travel as fragment arguments, with the answer sent
 * to a listener held in the companion object. newInstance packs both texts into a Bundle and sets
 * the shared callback. onCreate reads the texts back into fields, and onCreateView draws them with
 * Compose inside the app theme.
 */
package br.com.pridalia.possitefandroid.view.fragment.yesOrNo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme

class YesOrNoFragment : Fragment() {
    private var myTitle: String = ""
    private var message: String = ""
    companion object{
        /**
         * Shared by every instance: each newInstance call replaces it; before any newInstance call
         * an answer goes nowhere.
         */
        var callBack: (String) -> Unit = {}
        /**
         * Only the two texts go into the arguments Bundle; the listener stays in the companion
         * object.
         */
        fun newInstance(title: String, message: String, listener: (String) -> Unit) = YesOrNoFragment().apply {
                val args = Bundle().apply {
                    putString("param1", title)
                    putString("param2", message)
                }
                callBack = listener
                arguments = args
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle or key keeps the empty-string defaults, so the view still renders, with
        // blank text.
        arguments?.let {
            it.getString("param1")?.let {
                myTitle = it
            }
            it.getString("param2")?.let {
                message = it
            }
        }
        Log.e("YesOrNoFragment", "title: $myTitle, message: $message")
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onCreate runs before onCreateView in the fragment lifecycle, so the fields are already
        // filled when this content is composed.
        val view = ComposeView(requireContext())
        view.setContent {
            MSitefTheme {
                // "0" reports a yes answer, "-1" a no answer
                YesOrNoView(
                    myTitle, message, onClickedYesButton = {
                        callBack.invoke("0")
                    }, onClickedNoButton = {
                        callBack.invoke("-1")
                    }
                )
            }
        }
        return view
    }
}
