/*
 * Shows the report text passed in the launching intent, and sends the user to the home screen on a
 * back press instead of simply finishing.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import br.com.pridalia.possitefandroid.databinding.ActivityShowReportBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import kotlin.properties.Delegates

/**
 * Activity responsible for showing the report
 */
class ShowReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShowReportBinding
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it from the intent.
     */
    private var isMsitef by Delegates.notNull<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback is tied to this activity's lifecycle and enabled from the start, so back
        // presses go through onBackClicked.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                onBackClicked()
            }
        })
        // A missing "report" extra leaves the view's layout text as it is.
        intent.getStringExtra("report")?.let {
            binding.tvReport.text = it
        }
        isMsitef = intent.getBooleanExtra("msitef", false)
    }

    private fun onBackClicked(){
        navigateToHome()
    }
}
