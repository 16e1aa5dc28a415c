/*
 * Drives a point-of-sale terminal through AGT setup in one of two modes. If the preferences say
 * the AGT is installed and the intent's manual_installation extra is false, only a CPF/CNPJ field
 * is shown. A valid number is checked against the AGT, then the version record is sent and home
 * opens. Otherwise the address, port and activation key are asked for one at a time, saved per
 * network type, and connection and installation start through the view model. A finished
 * installation opens PrintInstallationActivity; its result code either starts the technical
 * installation, whose steps arrive through baixaTecnicaState, or sends a refusal with a reason
 * number.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.BaixaTecnicaState
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.NetworkType
import br.com.pridalia.possitefandroid.databinding.ActivityInstallationAgtBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.extensions.navigateToHomeWithBundle
import br.com.pridalia.possitefandroid.extensions.navigateToMenuConfig
import br.com.pridalia.possitefandroid.extensions.showToast
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.extensions.toogleSoftKeyBord
import br.com.pridalia.possitefandroid.model.agt.AgtService
import br.com.pridalia.possitefandroid.model.resource.InstallationResource
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.utils.Connectivity
import br.com.pridalia.possitefandroid.utils.CpfCnpjUtil
import br.com.pridalia.possitefandroid.utils.PermissionUtil
import br.com.pridalia.possitefandroid.view.fragment.LoadingFragment
import br.com.pridalia.possitefandroid.view.fragment.message.MessageFragment
import br.com.pridalia.possitefandroid.view.fragment.simpleMessage.SimpleMessageFragment
import br.com.pridalia.possitefandroid.view.fragment.yesOrNo.YesOrNoFragment
import br.com.pridalia.possitefandroid.viewmodel.InstallationViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class InstallationAgtActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstallationAgtBinding

    /**
     * Provided by Koin; it is also the only path this screen uses to reach the terminal's shared
     * preferences.
     */
    val viewModel: InstallationViewModel by viewModel()

    /**
     * Set as each wizard row is hidden. The last step reads agtUrl and agtPort with !!, so the
     * earlier steps must have run in this instance. Both reset methods set all three back to null.
     */
    private var agtUrl: String? = null
    private var agtPort: Int? = null
    private var agtActivationKey: String? = null
    /**
     * Read once from the intent in onCreate. When true, the wizard shows even if the AGT is
     * installed. A successful technical installation then goes home with a message instead of to
     * CPF/CNPJ validation, and a refusal only toasts and finishes.
     */
    private var manualInstallation = false

    /**
     * Assigned only in the Error and ConfirmCancellation states before being shown.
     */
    private lateinit var yesOrNoFragment: YesOrNoFragment

    /**
     * Assigned in the Connecting, Processing and Await states. Processing removes the instance
     * held here, so a state that set it must have arrived first.
     */
    private lateinit var customerMessageFragment: SimpleMessageFragment

    /**
     * Assigned in PressAnyKey and removed again by Await.
     */
    private lateinit var messageFragment: MessageFragment

    // Handles the result returned by PrintInstallationActivity
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only code 1000 continues the installation. The loading overlay goes up before
            // onInstallationReturned suspends on saving and the technical installation.
            if (it.resultCode == 1000) {
                toogleLoadingFragment(loadingFragment, true)
                lifecycleScope.launch {
                    onInstallationReturned()
                }
            } else {
                // Any other code becomes a refusal: -3000 maps to reason 2, -2000 to 3 and -4000
                // to 4. Every other code, such as 0 from a cancelled activity, keeps reason 1 with
                // an empty suffix for the dialog text.
                var reason = 1
                var reasonMsg = ""
                when (it.resultCode) {
                    -3000 -> {
                        reason = 2
                        reasonMsg = getString(R.string.msg_reason_invalid_app)
                    }
                    -2000 -> {
                        reason = 3
                        reasonMsg = " - Falha na impressão"
                    }
                    -4000 -> {
                        reason = 4
                        reasonMsg = getString(R.string.msg_reason_invalid_modality)
                    }
                }
                // The refusal uses the last activation key stored in preferences, or an empty
                // string when none is stored.
                val activationKey = viewModel.getPosSharedPreference().getLastActivationKey() ?: ""
                refuseByAgt(activationKey, reason, reasonMsg)
            }
        }

    /**
     * Adds or removes a message fragment in the technical-installation container with an
     * asynchronous commit. A show request for a fragment already added is ignored, while a removal
     * is committed even for a fragment that was never added.
     */
    private fun toogleBaixaTecnicaFragment(fragment: Fragment, show: Boolean) {
        if (fragment.isAdded and show) return
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            if (show) add(binding.containerFragmentBaixaTecnica.id, fragment)
            else remove(fragment)
        }
    }

    /**
     * Runs after the technical installation succeeds, or is cancelled without a validated CNPJ. A
     * manual installation returns home with a confirmation message; otherwise the CPF/CNPJ mask is
     * attached and the screen switches to the CPF/CNPJ row.
     */
    private fun proceedInstallation() {
        if (manualInstallation) {
            val msgConfirmation = getString(R.string.manual_installation_completed)
            navigateToHomeWithBundle(msgConfirmation)
        } else {
            binding.edtAgtCpfCnpj.addTextChangedListener(CpfCnpjUtil.addMaskCpfCnpj(binding.edtAgtCpfCnpj))
            resetViewToValidateCpfCnpj()
        }
    }


    /**
     * One instance is reused for every loading display, so its isAdded tells toogleLoadingFragment
     * whether the overlay is already up.
     */
    private val loadingFragment: LoadingFragment by lazy {
        LoadingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstallationAgtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        manualInstallation = intent.getBooleanExtra("manual_installation", false)

        viewModel.setManualInstallation(manualInstallation)
        // Installed and not manual means the screen starts on CPF/CNPJ validation. The mask
        // watcher is attached here because this path skips proceedInstallation.
        if (viewModel.getPosSharedPreference()
                .isAgtInstalled() && !manualInstallation
        ) {
            binding.edtAgtCpfCnpj.addTextChangedListener(CpfCnpjUtil.addMaskCpfCnpj(binding.edtAgtCpfCnpj))
            resetViewToValidateCpfCnpj()
        } else {
            // Otherwise the wizard starts on the address field.
            binding.edtAgtUrl.requestFocus()
        }

        binding.btnContinueInstallation.setOnClickListener {
            handleViewState()
        }

        // A null isLoading leaves the overlay and button as they are. True shows the overlay and
        // hides the button, and false reverses both. Every emission whose isInstallationFinished
        // is true launches the print screen.
        viewModel.installationResourceLiveData.observe(this) { installResource ->
            installResource.isLoading?.let {
                Log.d("iso", "onCreate: inicializou loading $it")
                toogleLoadingFragment(loadingFragment, it)
                binding.btnContinueInstallation.isGone = it
            }

            if (installResource.isInstallationFinished == true) showPrintInstallation(installResource)
        }

        // Each state swaps what the baixa técnica container shows, removing the previous message
        // fragment before adding the next so one shows at a time.
        viewModel.baixaTecnicaState.observe(this) { state ->
            state?.let {
                when (state) {
                    is BaixaTecnicaState.Connecting -> {
                        // The overlay is removed first because removing it makes the continue
                        // button visible, so the button is hidden again right after.
                        toogleLoadingFragment(loadingFragment, false)
                        binding.btnContinueInstallation.isGone = true
                        customerMessageFragment =
                            SimpleMessageFragment.newInstance(getString(R.string.connecting))
                        toogleBaixaTecnicaFragment(customerMessageFragment, true)
                    }
                    is BaixaTecnicaState.Processing -> {
                        toogleBaixaTecnicaFragment(customerMessageFragment, false)
                        customerMessageFragment =
                            SimpleMessageFragment.newInstance(getString(R.string.processing))
                        toogleBaixaTecnicaFragment(customerMessageFragment, true)
                    }
                    is BaixaTecnicaState.PressAnyKey -> {
                        toogleBaixaTecnicaFragment(customerMessageFragment, false)
                        // When this fragment's callback fires, the view model continues the
                        // transaction with no argument.
                        messageFragment =
                            MessageFragment.newInstance(
                                state.message,
                                false,
                                "",
                                ""
                            ) {
                                viewModel.continueTransaction()
                            }
                        toogleBaixaTecnicaFragment(messageFragment, true)
                    }
                    is BaixaTecnicaState.Await -> {
                        // Await drops the PressAnyKey message and shows a SimpleMessageFragment
                        // with an empty message.
                        toogleBaixaTecnicaFragment(messageFragment, false)
                        customerMessageFragment = SimpleMessageFragment.newInstance(message = "")
                        toogleBaixaTecnicaFragment(customerMessageFragment, true)
                    }
                    is BaixaTecnicaState.Success -> {
                        // The container's views are cleared directly rather than through the
                        // fragment manager. The first success marks the AGT installed and moves
                        // on. A success while already installed marks the CNPJ validated, then
                        // sends the version record and goes home.
                        binding.containerFragmentBaixaTecnica.removeAllViews()
                        if (!viewModel.getPosSharedPreference().isAgtInstalled()) {
                            viewModel.getPosSharedPreference().setAgtInstalled(true)
                            proceedInstallation()
                        } else {
                            viewModel.getPosSharedPreference().setAgtCnpjValidate(true)
                            lifecycleScope.launch { finishCnpjValidation() }
                        }
                    }
                    is BaixaTecnicaState.Error -> {
                        // The answer given in the dialog is passed on to continueTransaction.
                        yesOrNoFragment =
                            YesOrNoFragment.newInstance(
                                message = getString(R.string.baixa_tecnica_not_performed),
                                title = getString(R.string.try_again),
                                listener = {
                                    viewModel.continueTransaction(it)
                                }
                            )
                        toogleBaixaTecnicaFragment(yesOrNoFragment, true)
                    }
                    is BaixaTecnicaState.Retry -> {
                        // Runs realizaBaixaTecnica(true) again, and its new states come back
                        // through this same observer.
                        lifecycleScope.launch { retryBaixaTecnica() }
                    }
                    is BaixaTecnicaState.ConfirmCancellation -> {
                        yesOrNoFragment =
                            YesOrNoFragment.newInstance(
                                message = getString(R.string.confirm_cancellation_baixa_tecnica),
                                title = "",
                                listener = {
                                    viewModel.continueTransaction(it)
                                }
                            )
                        toogleBaixaTecnicaFragment(yesOrNoFragment, true)
                    }
                    is BaixaTecnicaState.Cancellation -> {
                        // With no stored installation, the user goes to the configuration menu.
                        // With an installation but no validated CNPJ, proceedInstallation takes
                        // over. With both set, the screen stays as it is after the toast.
                        binding.containerFragmentBaixaTecnica.removeAllViews()
                        showToast(getString(R.string.baixa_tecnica_not_performed))
                        if (!viewModel.getPosSharedPreference().isAgtInstalled()) {
                            navigateToMenuConfig()
                        } else {
                            if (!viewModel.getPosSharedPreference().isAgtCnpjValidate()) {
                                proceedInstallation()
                            }
                        }
                    }
                }
            }
        }

        // The IME Next action on a wizard field acts like the continue button, advancing one step
        // through handleViewState.
        binding.edtAgtUrl.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                handleViewState()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.edtAgtPort.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                handleViewState()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // The key is the last wizard field, so the keyboard is closed before the step that may
        // start the installation.
        binding.edtAgtActivationKey.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                toogleSoftKeyBord(binding.edtAgtActivationKey, false)
                handleViewState()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Next on the CPF/CNPJ field closes the keyboard and runs the same validation as the
        // continue button.
        binding.edtAgtCpfCnpj.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
                toogleSoftKeyBord(binding.edtAgtActivationKey, false)
                handleViewState()
                true
            } else {
                false
            }
        }


        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted)
                finish()
        }


        // Prefills the fields from the stored connection, where a port of 0 counts as none and
        // leaves the port field blank. A manual installation with address, port and key all known
        // skips the wizard and starts at once.
        lifecycleScope.launch {
            val (url, port) = viewModel.getConnection(applicationContext)
            binding.edtAgtUrl.setText(url)
            if (port != 0) binding.edtAgtPort.setText(port.toString())
            val activationKey = viewModel.getPosSharedPreference().getActivationKey() ?: ""
            binding.edtAgtActivationKey.setText(activationKey)
            if (manualInstallation && url.isNotEmpty() && port != 0 && activationKey.isNotEmpty()) {
                initInstallation(url, port, activationKey)
            }
        }

    }

    /**
     * Advances the wizard by which row is visible: address, then port, then activation key. Each
     * step stops with a required-field error on an empty field. Example: with an address entered,
     * Next hides the address row and shows the port row. Port 443 is then parsed into agtPort and
     * the key row shows. A non-empty key is saved and passed to initInstallation with the captured
     * address and port.
     */
    private fun processInstallation() {
        val showingAgtUrl = binding.llContainerEndereco.isVisible
        val showingAgtPort = binding.llContainerPorta.isVisible
        val showingActivationKey = binding.edtAgtActivationKey.isVisible

        if (showingAgtUrl) {
            if (validateIsNotEmpty(binding.edtAgtUrl)) {
                agtUrl = showHideField(false, binding.edtAgtUrl, binding.llContainerEndereco)
                // Showing a row returns null, so agtPort stays null until the port step reads the
                // field.
                showHideField(true, binding.edtAgtPort, binding.llContainerPorta)
                    .also {
                        agtPort = it?.toInt()
                    }
                binding.edtAgtPort.requestFocus()
            }
        } else if (showingAgtPort) {
            if (validateIsNotEmpty(binding.edtAgtPort)) {
                // A port such as "80a", or one beyond Int range such as 99999999999, sets an error
                // and stays on this step. The check runs before hiding, so the row stays visible
                // for correction.
                if (binding.edtAgtPort.text.toString().toIntOrNull() == null) {
                    binding.edtAgtPort.error = getString(R.string.msgErroDadosInvalidos)
                    return
                }
                agtPort = showHideField(
                    false, binding.edtAgtPort, binding.llContainerPorta
                )?.toInt()
                // Showing returns null, so agtActivationKey is cleared here; the key itself is
                // read from the field on the last step.
                agtActivationKey = showHideField(
                    true, binding.edtAgtActivationKey, binding.llContainerChaveAtivacao
                )
                binding.edtAgtActivationKey.requestFocus()
            }
        } else if (validateIsNotEmpty(binding.edtAgtActivationKey)) {
            val activationKey = binding.edtAgtActivationKey.text.toString()
            viewModel.getPosSharedPreference().setActivationKey(activationKey)
            // The key is stored in preferences before connecting, so it is kept even if the
            // connection fails.
            initInstallation(agtUrl!!, agtPort!!, activationKey)
        }
    }

     /**
      * Passes the resource under RESOURCE_PRINT_KEY, which needs InstallationResource to be
      * Parcelable or Serializable for putExtra. The result comes back in getResult.
      */
     private fun showPrintInstallation(installResource: InstallationResource?) {
        val printIntent = Intent(this@InstallationAgtActivity, PrintInstallationActivity::class.java)
        printIntent.putExtra("RESOURCE_PRINT_KEY", installResource)
        getResult.launch(printIntent)

    }

    /**
     * Routes continue presses and Next actions by the same test onCreate uses to pick the starting
     * screen.
     */
    private fun handleViewState() {
        if (viewModel.getPosSharedPreference().isAgtInstalled() && !manualInstallation) processValidadeCpfcnpj()
        else processInstallation()
    }

    /**
     * Only digits are counted. A masked 111.222.333-44 has 11 digits and goes to the CPF check, 14
     * digits go to the CNPJ check, and any other length asks for a CPF or CNPJ.
     */
    private fun processValidadeCpfcnpj() {
        // The previous error is cleared first, so a passing value leaves no stale message.
        binding.edtAgtCpfCnpj.error = null
        val textCpfCnpj = binding.edtAgtCpfCnpj.text.toString().filter { it.isDigit() }
        when {
            (textCpfCnpj.length == 11) -> {
                if (CpfCnpjUtil.validateCpf(textCpfCnpj)) validateCpfCnpjFromAgt(textCpfCnpj)
                else binding.edtAgtCpfCnpj.error = getString(R.string.msg_digite_cpf_valido)
            }
            (textCpfCnpj.length == 14) -> {
                if (CpfCnpjUtil.validadeCnpj(textCpfCnpj)) validateCpfCnpjFromAgt(textCpfCnpj)
                else binding.edtAgtCpfCnpj.error = getString(R.string.msg_digite_cnpj_valido)
            }
            else -> {
                binding.edtAgtCpfCnpj.error = getString(R.string.msg_digite_cpfcnpj)
            }
        }
    }

    /**
     * Reconnects and then asks the AGT to validate, with the loading overlay up through both
     * calls. No connection shows a snackbar and stops. A rejected number stores false and shows a
     * non-cancelable dialog whose OK closes the task with finishAffinity. An accepted one stores
     * true and sends the version record, which navigates home.
     */
    private fun validateCpfCnpjFromAgt(cpfCnpj: String) {
        lifecycleScope.launch {
            toogleLoadingFragment(loadingFragment, true)
            val isAgtActive = withContext(Dispatchers.Default) {
                isAgtResponding(this@InstallationAgtActivity)
            }
            if (!isAgtActive) {
                binding.edtAgtCpfCnpj.snack(getString(R.string.msg_erro_comunicacao_agt), Snackbar.LENGTH_LONG)
                toogleLoadingFragment(loadingFragment, false)
                return@launch
            }
            val isCpfCnpjValid = withContext(Dispatchers.Default) {
                isCpfCnpjValidated(this@InstallationAgtActivity, cpfCnpj)
            }
            if (isCpfCnpjValid) {
                viewModel.getPosSharedPreference().setAgtCnpjValidate(true)
                versionRecordFromAgt()
            } else {
                viewModel.getPosSharedPreference().setAgtCnpjValidate(false)
                ContextThemeWrapper(
                    binding.edtAgtCpfCnpj.context,
                    R.style.alertErroDialog
                ).let { wrapper ->
                    AlertDialog.Builder(wrapper).apply {
                        setMessage(getString(R.string.msg_alert_cpfcnpj_invalid))
                        setCancelable(false)
                        setPositiveButton(getString(R.string.ok)) { _, _ ->
                            finishAffinity()
                        }
                        show()
                    }
                }
            }
            toogleLoadingFragment(loadingFragment, false)
        }
    }

    /**
     * Reconnects, then sends a refusal for the given key and reason. An approved automatic refusal
     * clears all preferences and shows a dialog with reasonMsg appended, whose OK opens the
     * configuration menu. A manual installation toasts and finishes whatever the approval result.
     * An unapproved automatic refusal only shows a snackbar.
     */
    private fun refuseByAgt(activationKey: String, reason: Int, reasonMsg: String) {
        lifecycleScope.launch {
            toogleLoadingFragment(loadingFragment, true)
            // Calling await right after async waits on the call as a direct call would.
            val isAgtActive = async {
                checkAgtAvailable(this@InstallationAgtActivity)
            }.await()
            if (!isAgtActive) {
                binding.edtAgtCpfCnpj.snack(getString(R.string.msg_erro_comunicacao_agt), Snackbar.LENGTH_LONG)
                toogleLoadingFragment(loadingFragment, false)
                return@launch
            }
            val isThereRefusalApproval = async {
                isRefuseApproved(this@InstallationAgtActivity, activationKey, reason)
            }.await()
            if (isThereRefusalApproval && !manualInstallation) {
                // Preferences are cleared before the dialog appears, so the installation state is
                // gone even if OK is never pressed.
                viewModel.getPosSharedPreference().clearPreferences()
                ContextThemeWrapper(
                    binding.edtAgtCpfCnpj.context,
                    R.style.alertErroDialog
                ).let { wrapper ->
                    AlertDialog.Builder(wrapper).apply {
                        setMessage(getString(R.string.msg_instalacao_recusada) + reasonMsg)
                        setCancelable(false)
                        setPositiveButton(getString(R.string.ok)) { _, _ ->
                            navigateToMenuConfig()
                        }
                        show()
                    }
                }
            } else if (manualInstallation) {
                showToast(getString(R.string.manual_installation_refused))
                finish()
            } else {
                binding.root.snack("Erro na recusa")
            }
            toogleLoadingFragment(loadingFragment, false)
        }
    }

    /**
     * Stores whether the version record reached the AGT, then goes home either way; a failed send
     * is only logged and stored as false. Dispatchers.Main keeps the fragment commit and
     * navigation on the main thread.
     */
    private suspend fun versionRecordFromAgt() {
        toogleLoadingFragment(loadingFragment, true)
        withContext(Dispatchers.Main) {
            val isVersionRecordSent = async {
                isVersionRecordSent(this@InstallationAgtActivity)
            }.await()
            if (isVersionRecordSent) {
                Log.d("debug", "Registro enviado")
                viewModel.getPosSharedPreference().setSendVersionRecord(true)
            } else {
                Log.d("debug", "Falha ao enviar registro")
                viewModel.getPosSharedPreference().setSendVersionRecord(false)
            }
            toogleLoadingFragment(loadingFragment, false)
            navigateToHome()
        }
    }

    /**
     * Saves the address and port under the current network type before connecting, so Wi-Fi and
     * mobile keep separate values. With any other type nothing is saved, but the connection is
     * still tried.
     */
    private fun initInstallation(url: String, port: Int, activationKey: String) {
        when (Connectivity.getNetworkType(this)) {
            NetworkType.WIFI -> {
                viewModel.getPosSharedPreference().setAgtUrlWifi(url)
                viewModel.getPosSharedPreference().setAgtPortWifi(port)
            }
            NetworkType.MOBILE -> {
                viewModel.getPosSharedPreference().setAgtUrlMobile(url)
                viewModel.getPosSharedPreference().setAgtPortMobile(port)
            }
            else -> {}
        }
        lifecycleScope.launch {
            toogleLoadingFragment(loadingFragment, true)
            toogleSoftKeyBord(binding.edtAgtActivationKey, false)

            val isConnectedToAgt = withContext(Dispatchers.Default) {
                connectAgt(url, port, this@InstallationAgtActivity)
            }
            // On success the overlay stays up, and installationResourceLiveData's isLoading takes
            // over from here.
            if (isConnectedToAgt) viewModel.initInstallation(activationKey)
            else {
                // The network type is checked again to tell no connectivity apart from an
                // unreachable address. Either way the wizard returns to the address step.
                if (Connectivity.getNetworkType(this@InstallationAgtActivity) == NetworkType.NONE) {
                    showToast(getString(R.string.msg_no_internet_connection), Toast.LENGTH_SHORT)
                } else showToast(getString(R.string.msg_endereco_agt_invalido), Toast.LENGTH_SHORT)
                resetViewStates()
            }
        }
    }




    /**
     * Checked on every resume, so the request repeats each time the screen resumes while a
     * permission is denied.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionUtil.checkPermissionIsDenied(this)) {
            PermissionUtil.requestPermissions(this)
        }
    }

    /**
     * Hiding a row returns the field's current text for the caller to keep, and showing returns
     * null. The field's text is cleared in neither case.
     */
    fun showHideField(
        show: Boolean,
        editText: AppCompatEditText,
        layout: LinearLayoutCompat,
    ): String? {
        if (show) layout.isVisible = true
        else {
            layout.isGone = true
            return editText.text.toString()
        }
        return null
    }

    /**
     * True for any non-empty text, even spaces only; otherwise the required-field error is set on
     * the field.
     */
    fun validateIsNotEmpty(editText: AppCompatEditText): Boolean {
        if (!editText.text.isNullOrEmpty()) return true
        else editText.error = editText.context.getString(R.string.st_campo_obrigatorio)
        return false
    }

    /**
     * Returns to the first wizard step, drops the captured values and removes the overlay; called
     * after a failed connection.
     */
    fun resetViewStates() {
        binding.llContainerEndereco.isVisible = true
        binding.llContainerPorta.isGone = true
        binding.llContainerChaveAtivacao.isGone = true
        agtUrl = null
        agtPort = null
        agtActivationKey = null
        toogleLoadingFragment(loadingFragment, false)
    }

    /**
     * Hides every wizard row and shows only the CPF/CNPJ row. Removing the overlay here also makes
     * the continue button visible.
     */
    fun resetViewToValidateCpfCnpj() {
        binding.llContainerEndereco.isGone = true
        binding.llContainerPorta.isGone = true
        binding.llContainerChaveAtivacao.isGone = true
        agtUrl = null
        agtPort = null
        agtActivationKey = null
        toogleLoadingFragment(loadingFragment, false)
        binding.llContainerCpfCnpj.isVisible = true
        binding.llContainerCpfCnpj.requestFocus()
    }

    /**
     * The continue button is toggled together with the overlay: showing hides it and removing
     * shows it. A caller that wants the button hidden after removal must hide it afterwards, as
     * the Connecting state does.
     */
    private fun toogleLoadingFragment(fragment: Fragment, show: Boolean) {
        if (fragment.isAdded and show) return

        // Committed at once, so isAdded above already sees this change when the next call comes.
        supportFragmentManager.commitNow {
            setReorderingAllowed(true)
            if (show) {
                binding.btnContinueInstallation.isGone = true
                add(binding.containerFragmentLoandingAgt.id, fragment)
            } else {
                remove(fragment)
                binding.btnContinueInstallation.isGone = false
            }
        }
    }

    /**
     * Closes the AGT connection whenever the screen stops, including while the print screen is on
     * top. The validation and refusal paths reconnect before calling the AGT.
     */
    override fun onStop() {
        super.onStop()
        AgtService.disconect()
    }

    /**
     * Opens the AGT connection at the given address; true when it is up.
     */
    private suspend fun connectAgt(url: String, port: Int, context: Context): Boolean =
        viewModel.initConection(url, port)

    /**
     * Reopens the AGT connection at the stored address (onStop closes it), before a CPF/CNPJ
     * validation.
     */
    private suspend fun isAgtResponding(context: Context): Boolean = validateCpfCnpjSuccess()

    /**
     * Same reconnection before a refusal is sent.
     */
    private suspend fun checkAgtAvailable(context: Context): Boolean = validateCpfCnpjSuccess()

    /**
     * Asks the view model to check the digits-only number against the AGT.
     */
    private suspend fun isCpfCnpjValidated(context: Context, cpfCnpj: String): Boolean =
        viewModel.validateCpfCnpj(cpfCnpj)

    /**
     * Sends the refusal with the terminal's manufacturer code; true when the AGT approves it.
     */
    private suspend fun isRefuseApproved(context: Context, activationKey: String, reason: Int): Boolean =
        viewModel.refuseInstalattion(activationKey, reason, PosUtil(context).terManufacturer.toInt())

    /**
     * The result is stored in preferences by versionRecordFromAgt.
     */
    private suspend fun isVersionRecordSent(context: Context): Boolean = versionRecordIsSend()

    /**
     * The installation receipt was confirmed: the AGT tables are saved and the technical
     * installation runs through the payment client; its states arrive in baixaTecnicaState.
     */
    private suspend fun onInstallationReturned() {
        // saveData finishes before realizaBaixaTecnica starts, since both suspend in order within
        // this coroutine.
        viewModel.saveData()
        viewModel.realizaBaixaTecnica(true)
    }

    /**
     * Starts the technical installation again with the same argument as the first run.
     */
    private suspend fun retryBaixaTecnica() = viewModel.realizaBaixaTecnica(true)

    /**
     * The CPF/CNPJ stands validated: the version record is sent and the app goes home.
     */
    private suspend fun finishCnpjValidation() = versionRecordFromAgt()
}
