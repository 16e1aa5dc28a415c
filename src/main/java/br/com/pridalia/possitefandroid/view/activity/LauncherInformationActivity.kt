/*
 * Shows a launch screen behind the AndroidX splash screen, then fills in the app name and a block
 * of version lines that ends with the activation country. The country comes from the injected
 * activation repository. It is read on the IO dispatcher inside a lifecycle-bound coroutine, and
 * the views are set only after that read returns, back on the main thread.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.databinding.ActivityLauncherInformationBinding
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

@SuppressLint("CustomSplashScreen")
class LauncherInformationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLauncherInformationBinding
    private val context: Context = this
    private val posSharedPreference by inject<PosSharedPreference>()
    val tokenlessActivationRepository by inject<TokenlessActivationRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate so that it is in place
        // before the layout is inflated and set.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // lifecycleScope ties this work to the activity, so it is cancelled on destroy.
        lifecycleScope.launch {
            val coutryCode = withContext(Dispatchers.IO) {
                tokenlessActivationRepository.getActivationCountry()
            }
            binding.tvAppName.text = resources.getString(R.string.app_name)
            binding.tvDescriptionVersions.text = getVersions(coutryCode)
        }
    }

    /**
     * Builds one line per non-empty entry, each ending in a newline. The empty third literal adds
     * nothing, and the country line is always appended, even when it is empty. For a country c,
     * the result is "CliSiTef 117.108.rc10\nBC 1.64\nc\n".
     */
    private fun getVersions(coutry: String): String {
        var versions = ""

        "117.108.rc10".takeIf { it.isNotEmpty() }?.apply {
            versions += "CliSiTef ".plus(this).plus("\n")
        }

        "1.64".takeIf { it.isNotEmpty() }?.apply {
            versions += "BC ".plus(this).plus("\n")
        }

        "".takeIf { it.isNotEmpty() }?.apply {
            versions += this.plus("\n")
        }

        versions += coutry.plus("\n")

        return versions
    }
}
