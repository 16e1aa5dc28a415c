/*
 * Edits the company, address, terminal and additional-parameter settings kept in the shared
 * preference. When the screen opens, loadData fills the fields from the stored values. The save
 * button writes them back only after validateData accepts the form, then logs the saved values and
 * navigates home.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityConfigBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.extensions.setupError
import br.com.pridalia.possitefandroid.extensions.string
import br.com.pridalia.possitefandroid.extensions.stringIsEmpty
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import org.koin.android.ext.android.inject

class ConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConfigBinding
    private val preference: PosSharedPreference by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the inflated layout has no view with the toolbar id.
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)!!
        myToolbar.title = getString(R.string.config)
        setSupportActionBar(myToolbar)
        loadData()
        binding.btSave.setOnClickListener {
            if (validateData()) {
                preference.apply {
                    sitefCompany = binding.edtCompany.string()
                    sitefUrl = binding.edtIP.string()
                    terminal = binding.edtTerminal.string()
                    // The additional parameter is saved exactly as typed, even when empty, because
                    // validateData does not check it.
                    additionalPar = binding.edtadditionalPar.string()
                }
                Log.i("configactivity", "Config dados: ip: ${preference.sitefUrl} company: ${preference.sitefCompany} terminal: ${preference.terminal} adicialPar: ${preference.additionalPar}")
                navigateToHome()

            }
        }
    }

    /**
     * Returns true only when company, address and terminal are filled and the address contains a
     * colon. The when checks these in that order and marks just the first failing field, so a form
     * with several problems shows one error per tap.
     */
    private fun validateData(): Boolean {

        val companyEmpty = binding.edtCompany.stringIsEmpty()
        val ipEmpty = binding.edtIP.stringIsEmpty()
        // The address must carry a port ("host:port")
        val missingPort = !binding.edtIP.text.toString().contains(":")
        val terminalEmpty = binding.edtTerminal.stringIsEmpty()

        when {
            companyEmpty -> binding.edtCompany.setupError(getString(R.string.required_field))
            ipEmpty or missingPort -> binding.edtIP.setupError(getString(R.string.required_field))
            terminalEmpty -> binding.edtTerminal.setupError(getString(R.string.required_field))
            else -> return true
        }
        return false
    }

    private fun loadData() {
        binding.edtCompany.setText(preference.sitefCompany)
        binding.edtIP.setText(preference.sitefUrl)
        binding.edtTerminal.setText(preference.terminal)
        binding.edtadditionalPar.setText(preference.additionalPar)
    }


}
