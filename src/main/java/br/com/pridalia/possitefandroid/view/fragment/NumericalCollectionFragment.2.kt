package br.com.pridalia.possitefandroid.view.fragment

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.button.PridaliaDSButtonStyle
import br.com.pridalia.ds.navigation.PridaliaDSTopBar
import br.com.pridalia.ds.textField.PridaliaDSOutlinedTextField
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.view.fragment.NumericalCollection.NumericalKeyboardView
import br.com.pridalia.possitefandroid.viewmodel.NumericalCollectionViewModel

@Composable
fun NumericalCollectionView(
    fragment: NumericalCollectionFragment,
    viewModel: NumericalCollectionViewModel,
    isCliSiTefCollect: Boolean,
    backClickListener: () -> (Unit),
) {
    // This is a safe cast: if the context is not an Activity, this is null and the back arrow does
    // nothing.
    val activity = LocalContext.current as? Activity
    val context = LocalContext.current
    // The source is remembered so it survives recomposition and is not rebuilt on every redraw.
    val source = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource = source, indication = null) {
                // A tap anywhere on the screen counts as user activity and restarts the view
                // model's timeout. The null indication keeps these taps from drawing a ripple.
                viewModel.notifyTimeoutReset()
            }
    ) {
        Box(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            // In CliSiTef collection the top bar shows a close icon and hands control to the
            // caller. Otherwise it shows a back arrow and finishes the whole activity.
            PridaliaDSTopBar(
                imageVector = if (isCliSiTefCollect) Icons.Filled.Close else Icons.Filled.ArrowBack,
                title = viewModel.toolbarTitle,
                onClick = {
                    if (isCliSiTefCollect) {
                        backClickListener()
                    } else {
                        activity?.finish()
                    }
                },
            )
            Divider()
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.BottomCenter)
        ) {

            if (viewModel.isShowTextValue) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = viewModel.textTypeCurrency,
                        fontWeight = FontWeight.Light
                    )
                    Text(
                        text = viewModel.textValue,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            if (viewModel.isShowImageRefund) {
                Image(
                    painter = painterResource(id = R.drawable.refund),
                    contentDescription = ""
                )

            }
            if (viewModel.isShowTextBodyBold) {
                Text(
                    text = viewModel.textBodyBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
            if (viewModel.isShowTextBody) {
                Text(
                    text = viewModel.textBody,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    fontSize = 19.sp
                )
            }

            PridaliaDSOutlinedTextField(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                "",
                viewModel.editError,
                false,
                viewModel.inputText,
                {},
                true,
                viewModel.editTextInputType
            )

            if (viewModel.isShowTextDescription) {
                Text(
                    text = viewModel.textDescription,
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                text = context.getString(R.string.continuar),
                isEnabled = viewModel.confirmButtonIsEnabled,
                style = PridaliaDSButtonStyle.PRIMARY,
                onClick = {
                    if (viewModel.validateInput()) {
                        // When refund confirmation is on, submitting waits for the dialog. The
                        // dialog text includes the typed value so it can be checked first.
                        if (viewModel.enableRefundConfirmation) {
                            ConfirmationFragment.newInstance(
                                context.getString(R.string.msg_confirmar_devolucion),
                                context.getString(
                                    R.string.msg_descricao_est_seguro_que_quiere_devolver_esta_acci_n_no_se_puede_deshacer,
                                    viewModel.inputText
                                )
                            ) {
                                // Only the result "0" from the confirmation dialog submits the
                                // input; any other result leaves this screen open so the value can
                                // still be edited.
                                if (it == "0") {
                                    onConfirmPressed(viewModel, fragment)
                                }
                            }.show(fragment.parentFragmentManager, null)
                        } else {
                            onConfirmPressed(viewModel, fragment)
                        }
                    }
                }

            )
            viewModel.run {
                NumericalKeyboardView(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    {
                        onKeyboardPressed(it)
                        // The confirm state is recomputed after each key so both confirm controls
                        // follow the current input.
                        configureButtonConfirm()
                    },
                    {
                        onBackspacePressed()
                        // Deleting a digit can make the input invalid again, so the confirm state
                        // is rechecked here too.
                        configureButtonConfirm()
                    },
                    {
                        // This is the same flow as the continue button: validate, ask for refund
                        // confirmation if enabled, then submit. Changes to one should be made to
                        // both.
                        if (viewModel.validateInput()) {
                            if (viewModel.enableRefundConfirmation) {
                                ConfirmationFragment.newInstance(
                                    context.getString(R.string.msg_confirmar_devolucion),
                                    context.getString(
                                        R.string.msg_descricao_est_seguro_que_quiere_devolver_esta_acci_n_no_se_puede_deshacer,
                                        viewModel.inputText
                                    )
                                ) {
                                    if (it == "0") {
                                        onConfirmPressed(viewModel, fragment)
                                    }
                                }.show(fragment.parentFragmentManager, null)
                            } else {
                                onConfirmPressed(viewModel, fragment)
                            }
                        }
                    },
                    confirmButtonEnabled = confirmButtonIsEnabled
                )
            }
        }

    }

}

private fun onConfirmPressed(
    viewModel: NumericalCollectionViewModel,
    fragment: NumericalCollectionFragment
) {
    // The input is passed on before the fragment is removed, while the view model and fragment are
    // still in use.
    viewModel.updateInput(viewModel.inputText)
    // The removal only runs while the fragment is visible, so a repeated confirmation after it has
    // already gone does not start a second transaction on it.
    if (fragment.isVisible) {
        fragment.parentFragmentManager.beginTransaction().run {
            remove(fragment)
            commit()
        }
    }
}
