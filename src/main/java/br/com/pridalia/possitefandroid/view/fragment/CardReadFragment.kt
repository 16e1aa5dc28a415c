/*
 * Shows the customer-facing card reading screen: a prompt, an optional contactless image, a
 * four-dot progress panel, the payment modality and amount, and a cancel button. CardReadFragment
 * reads its arguments in onCreate and writes them into the activity-scoped
 * CustomerMessageViewModel in onCreateView. It then hosts CardReadScreen in a ComposeView, and
 * that screen renders from the view model's state. LedsPainel turns the view model's ledEvent into
 * a filledCircle count, and AnimatedDot draws each dot. Back presses are consumed, so the user
 * leaves through the cancel button, which calls the callback passed to newInstance.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import br.com.pridalia.possitefandroid.viewmodel.CustomerMessageViewModel
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.button.PridaliaDSFlatButton
import br.com.pridalia.ds.container.PridaliaDSBorderedBox
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette
import br.com.pridalia.possitefandroid.R
import kotlinx.coroutines.delay

class CardReadFragment : Fragment() {

    /**
     * Called by the cancel button; it does nothing until newInstance sets it.
     */
    internal var backClickListener: () -> Unit = {}
    private var modality: String? = null
    private var message: String? = null
    private var showImage: Boolean? = null
    private var value: String? = null
    private var numParc: Int? = null
    private var tipoParc: Int? = null
    private val customerMessageViewModel : CustomerMessageViewModel by activityViewModels()
    /**
     * Assigned only while reading arguments, so the fragment must be created with an arguments
     * Bundle, or onCreateView throws when it reads this.
     */
    private lateinit var countryCode : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString(ARG_MSG)
            // A missing key reads as false for the Boolean and as 0 for the Ints.
            showImage = it.getBoolean(ARG_SHOW_IMAGE)
            value = it.getString(ARG_VALUE)
            numParc = it.getInt(ARG_NUM_PARC)
            tipoParc = it.getInt(ARG_TIPO_PARC)
            modality = it.getString(ARG_PAYMENT_TYPE)
            // Falls back to the BRASIL code when the key is absent or holds null.
            countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)
        }

        // An always-enabled callback tied to this fragment's lifecycle consumes back presses, so
        // system back does not close the card read screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is shared across the activity, so these setters overwrite whatever it
        // held. They run again each time the view is recreated.
        customerMessageViewModel.setUpdateDescription(message)
        // The raw amount string is formatted as currency for the chosen country before it is
        // shown.
        customerMessageViewModel.setUpdateValueState(value.formatCurrency(countryCode))
        customerMessageViewModel.setUpdateModalityState(modality)
        customerMessageViewModel.setUpdateShowImage(showImage)

        return ComposeView(requireContext()).apply {
            setContent {
                // In Compose world
                MSitefTheme {
                    // The lambda reads backClickListener at click time, so it uses the current
                    // listener and not one captured when the content was set.
                    CardReadScreen(onCancel = { backClickListener() }, customerMessageViewModel)
                }
            }
        }
    }

    companion object {

        /**
         * Packs the display values into the arguments Bundle that onCreate reads back, and keeps
         * nCallback on the instance as the cancel action.
         */
        fun newInstance(
            msg: String,
            value: String?,
            modality: String,
            numParc: Int,
            tipoParc: Int,
            showImage: Boolean,
            countryStringCode : String,
            nCallback: () -> Unit
        ) = CardReadFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MSG, msg)
                putBoolean(ARG_SHOW_IMAGE, showImage)
                putString(ARG_VALUE, value)
                putInt(ARG_NUM_PARC, numParc)
                putInt(ARG_TIPO_PARC, tipoParc)
                putString(ARG_PAYMENT_TYPE, modality)
                // The cancel callback is kept on the fragment instance rather than in the
                // arguments Bundle, so one that the system rebuilds ignores cancel.
                backClickListener = nCallback
                putString(ARG_COUNTRY_CODE, countryStringCode)
            }
        }
    }

}

/**
 * Keys shared by newInstance, which writes the arguments Bundle, and onCreate, which reads it.
 */
private const val ARG_MSG = "ARG_MSG"
private const val ARG_SHOW_IMAGE = "ARG_SHOW_IMAGE"
private const val ARG_VALUE = "ARG_VALUE"
private const val ARG_NUM_PARC = "ARG_NUM_PARC"
private const val ARG_TIPO_PARC = "ARG_TIPO_PARC"
private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"
private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"

/**
 * Lays out the screen from top to bottom using CustomerMessageViewModel state, which it reads
 * during composition and also writes back. The LED panel flag follows showImage, and a notify
 * event replaces the description text.
 */
@Composable
fun CardReadScreen(onCancel: () -> Unit, vm: CustomerMessageViewModel) {

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
            .padding(20.dp)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // showImage is nullable, so null is handled like false: no image, a 100 dp spacer, and
            // the panel flag turned off.
            if (vm.showImage == true) {
                Image(
                    painter = painterResource(
                        id = br.com.pridalia.ds.R.drawable.ic_ctls_clover
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 30.dp)
                )
                // This call runs during composition, so the flag is set again on every
                // recomposition of this column.
                vm.notifyShowLedsPanel(true)
            } else {
                vm.notifyShowLedsPanel(false)
                Spacer(modifier = Modifier.height(100.dp))
            }
            val description = vm.description
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        top = 50.dp
                    ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 20.sp
                )
            )

            if (vm.showLeadsPanel) {
                Column(
                    modifier = Modifier.padding(top = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The first element of ledEvent picks the branch, and the second element
                    // carries label text for notify events.
                    when(vm.ledEvent.first) {
                        CustomerMessageViewModel.EventType.EVENT_CARD_READ_SUCCESS -> {
                            LedsPainel(vm)
                            // The flag is set during composition. The Unit-keyed effect below runs
                            // once when this branch enters composition and sets the flag back to
                            // false.
                            vm.notifyShowLedsPanel(true)
                            LaunchedEffect(Unit){
                                vm.notifyShowLedsPanel(false)
                            }
                        }
                        CustomerMessageViewModel.EventType.EVENT_CARD_READ_ERROR -> {
                            // Uses the same flag sequence as the success branch, but draws no
                            // dots.
                            vm.notifyShowLedsPanel(true)
                            LaunchedEffect(Unit){
                                vm.notifyShowLedsPanel(false)
                            }
                        }
                        CustomerMessageViewModel.EventType.EVENT_CARD_READ_NOTIFY -> {
                            val label = vm.ledEvent.second
                            // The notify label replaces the description, so the Text above shows
                            // it on the next recomposition.
                            vm.setUpdateDescription(label)
                            LedsPainel(vm)
                        }
                    }
                }
            }

            PridaliaDSBorderedBox(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 90.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = (vm.modalityState),
                        modifier = Modifier
                            .padding(
                                top = 10.dp
                            ),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontSize = 20.sp
                        )
                    )
                    // Bold font used only for the amount.
                    val graphik = FontFamily(Font(R.font.graphik_bold, FontWeight.Bold))
                    Text(
                        text = (vm.valueState),
                        modifier = Modifier.padding(vertical = 5.dp),
                        fontFamily = graphik,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            // Takes up the column's remaining height, which pushes the cancel button toward the
            // bottom.
            Spacer(Modifier.weight(1f))
            // The button label is a fixed string; pressing it calls onCancel, which the fragment
            // routes to backClickListener.
            PridaliaDSFlatButton(
                modifier = Modifier.padding(bottom = 10.dp),
                content = {
                    Text("Cancelar")
                },
                onClick = {
                    onCancel()
                }
            )
        }
    }
}

/**
 * Draws one progress dot, cross-fading between the filled and outlined circle images whenever
 * active changes; both images are tinted with the palette's primary color.
 */
@Composable
fun AnimatedDot(
    active: Boolean
) {
    val palette = LocalPridaliaColorsPalette.current
    AnimatedContent(
        targetState = active,
        label = "circles",
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
    ) { isActive ->
        Image(
            if (isActive) painterResource(id = R.drawable.ic_circle_filled)
            else painterResource(id = R.drawable.ic_circle_not_filed),
            contentDescription = "",
            Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color = palette.primary),
        )
    }
}

/**
 * Draws four dots and sets how many are filled from the event type in vm.ledEvent; dot i is filled
 * when i is at most vm.filledCircle.
 */
@Composable
fun LedsPainel(vm: CustomerMessageViewModel) {

    // Both loops run from 1 until this value, which gives indices 1 to 4 and so four dots.
    val LEDS_LAST_INDEX = 5

    // Because the effect is keyed on the event type, it restarts only when the type changes; a
    // repeat of the same type does not rerun it.
    LaunchedEffect(vm.ledEvent.first) {

        when(vm.ledEvent.first) {
            CustomerMessageViewModel.EventType.EVENT_CARD_READ_NOTIFY -> {
                // A notify event fills only the first dot.
                vm.filledCircle = 1
            }
            CustomerMessageViewModel.EventType.EVENT_CARD_READ_SUCCESS -> {
                // Fill the dots one by one with a short pause between them
                for (i in 1 until LEDS_LAST_INDEX){
                    vm.filledCircle = i
                    delay(25)
                }
            }
            CustomerMessageViewModel.EventType.EVENT_CARD_READ_ERROR -> {
                // An error clears every dot, since none of the indices 1 to 4 is at most 0.
                vm.filledCircle = 0
            }
        }

    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            for (i in 1 until LEDS_LAST_INDEX) {
                // With filledCircle at 2, dots 1 and 2 are filled and dots 3 and 4 stay outlined.
                AnimatedDot(active = i <= vm.filledCircle)

            }
        }
    }
}
