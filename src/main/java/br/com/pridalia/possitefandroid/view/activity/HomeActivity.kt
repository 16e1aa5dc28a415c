/*
 * Serves as the home menu. Three buttons open the transaction screen with a "modality" code in a
 * bundle, and two others open more options and reports. On creation it registers a permission
 * launcher and starts a coroutine that loads configuration through HomeViewModel and then
 * configures TransactionViewModel. TransactionViewModel receives this activity and a timeout
 * callback that aborts the running transaction. An optional message passed in the intent is shown
 * as a snackbar.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityHomeBinding
import br.com.pridalia.possitefandroid.extensions.navigateToMoreOptions
import br.com.pridalia.possitefandroid.extensions.navigateToReports
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.extensions.snack
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.PermissionUtil
import br.com.pridalia.possitefandroid.viewmodel.HomeViewModel
import br.com.pridalia.possitefandroid.viewmodel.TransactionViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeActivity : AppCompatActivity() {

    companion object {
        private const val SHOW_SNACKBAR = "show_snackbar"
    }

    private lateinit var binding: ActivityHomeBinding

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    private val viewModel: HomeViewModel by viewModel()

    /**
     * TransactionViewModel calls this on timeout. It reaches transactionViewModel only when
     * invoked, after the lazy delegate below has produced the instance.
     */
    private val onTimeoutTransaction: suspend () -> Unit = {
        Log.e("TIMEOUT", "transaction")
        transactionViewModel.abortTransaction()
    }

    /**
     * Koin passes the activity and the timeout callback to the view model's definition. The
     * callback property is declared first, so it is already set when this delegate resolves on
     * first use.
     */
    private val transactionViewModel: TransactionViewModel by viewModel() { parametersOf(this, onTimeoutTransaction) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnNewSale.setOnClickListener {
            val bundle = Bundle()
            // The receiving screen uses this integer code to choose the sale flow. Cancellation
            // and reprint below differ only in the code.
            bundle.putInt("modality", ModalityCli.SALE.code)
            navigationToTransaction(bundle)
        }
        binding.btnCancel.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("modality", ModalityCli.CANCELLATION.code)
            navigationToTransaction(bundle)
        }
        binding.btnReprint.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("modality", ModalityCli.RE_PRINT.code)
            navigationToTransaction(bundle)
        }
        binding.btnMoreOptions.setOnClickListener {
            navigateToMoreOptions()
        }
        binding.btnReports.setOnClickListener {
            navigateToReports()
        }

        // Registration happens in onCreate because onResume may launch the request and launchers
        // must exist before the activity starts.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            if (results.containsValue(false)) {
                finish()
            }
        }

        // The two calls run in order in one coroutine tied to this activity's lifecycle. configure
        // therefore starts only after loandingAgtConfig returns, and both stop if the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.loandingAgtConfig(this@HomeActivity)
            transactionViewModel.configure()
        }

        // A snackbar appears only when the launching intent carries this key.
        if (intent.hasExtra(SHOW_SNACKBAR)) {
            showSnackBar()
        }
    }

    private fun showSnackBar() {
        // A null string value shows nothing. The action button only dismisses, because its
        // callback is empty.
        intent.getStringExtra(SHOW_SNACKBAR)?.let {
            binding.root.snack(
                message = it,
                textActionButton = getString(R.string.ok)
            ) {
                //no implementation
            }
        }
    }

    /**
     * Permissions are checked on every resume, so the user is asked again after revoking one
     * elsewhere; a denial closes Home.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionUtil.checkPermissionIsDenied(context = this)) {
            // The launcher expects an Array<String>, so the permission collection is converted
            // before the request.
            permissionLauncher.launch(PermissionUtil.permissionsArray.toTypedArray())
        }
    }
}
