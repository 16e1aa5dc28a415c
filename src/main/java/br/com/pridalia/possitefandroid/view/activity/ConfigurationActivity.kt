/*
 * Hosts a Compose configuration form whose state lives in a Koin-provided ConfigurationViewModel.
 * The form draws the company, terminalSn and tfi fields from vm.formState. Every edit, and the
 * save tap, becomes a ConfigurationFormEventModel passed to vm.onEvent. The view model supplies
 * error resources for each field and a loading flag that disables all inputs. It also sends a
 * Saved event over its channel, which the screen turns into a toast. ConfigurationEmptyView is a
 * separate composable that shows only the centred title.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import br.com.pridalia.possitefandroid.ui.theme.MSitefTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.androidx.compose.koinViewModel
import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.textField.PridaliaDSOutlinedTextField
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.domain.models.ConfigurationFormEventModel
import br.com.pridalia.possitefandroid.extensions.showToast
import br.com.pridalia.possitefandroid.extensions.stringResourceOrNull
import br.com.pridalia.possitefandroid.viewmodel.ConfigurationViewModel

/**
 * Compose screen that shows the tokenless configuration form inside the app theme.
 */
class ConfigurationActivity : ComponentActivity() {
    /**
     * Sets the composable content inside MSitefTheme, so the form uses that theme's colours and
     * typography.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MSitefTheme {
                ConfigurationView()
            }
        }
    }
}

/**
 * The view model parameter defaults to koinViewModel, so a caller can pass its own instance
 * instead.
 */
@Composable
fun ConfigurationView(
    modifier: Modifier = Modifier,
    vm: ConfigurationViewModel = koinViewModel()
){
    val ctx = LocalContext.current

    // Shows a toast once the view model reports the form was saved
    LaunchedEffect(ctx) {
        vm.validationEventChannel.receiveAsFlow().collect { event ->
            when(event){
                is ConfigurationFormEventModel.Saved -> ctx.showToast(ctx.getString(R.string.saved_message))
                else -> Unit
            }

        }
    }

        // The Box stacks the form and the save button. The button is aligned to the bottom, so it
        // is drawn over the bottom of the full-size Column, whose fields are centred vertically.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.configuration_view_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    stringResource(R.string.configuration_view_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // Each field shows its value and error from vm.formState and is disabled while
                // vm.loading is set. It sends only a change event; the view model decides the new
                // value.
                PridaliaDSOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.input_label_company),
                    supportingTextError = stringResourceOrNull(vm.formState.companyErrorRes),
                    enabled = !vm.loading,
                    value = vm.formState.company,
                    onValueChange = {
                        vm.onEvent(ConfigurationFormEventModel.CompanyChanged(it))
                    }
                )

                PridaliaDSOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.input_label_terminalSn),
                    supportingTextError = stringResourceOrNull(vm.formState.terminalSnErrorRes),
                    enabled = !vm.loading,
                    value = vm.formState.terminalSn,
                    onValueChange = {
                        vm.onEvent(ConfigurationFormEventModel.TerminalSnChanged(it))
                    }
                )

                PridaliaDSOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.input_label_tfi),
                    supportingTextError = stringResourceOrNull(vm.formState.tfiErrorRes),
                    enabled = !vm.loading,
                    value = vm.formState.tfi,
                    onValueChange = {
                        vm.onEvent(ConfigurationFormEventModel.TfiChanged(it))
                    }
                )
            }

            val saveString = stringResource(R.string.button_save)
            // Submit carries no data, so validation and saving rely on the values already held in
            // the view model's form state.
            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .align(Alignment.BottomCenter),
                text = saveString,
                enabled = !vm.loading,
                onClick = {
                    vm.onEvent(ConfigurationFormEventModel.Submit)
                }
            )
        }

}

/**
 * Shows only the configuration title, centred in its Box. The title is read through the context
 * rather than through stringResource.
 */
@Composable
fun ConfigurationEmptyView(
    modifier: Modifier = Modifier
){
    val ctx = LocalContext.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            ctx.getString(R.string.configuration_view_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

    }
}
