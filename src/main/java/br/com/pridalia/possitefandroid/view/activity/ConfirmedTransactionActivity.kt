/*
 * Shows whether the last sale completed. It reads the boolean extra "confirm_transaction" from the
 * launching intent, then picks either the success icon and texts or the error icon and texts. The
 * continue button returns to the home screen.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.ActivityConfirmedTransactionBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome

class ConfirmedTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityConfirmedTransactionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmedTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the intent lacks this extra, the default false selects the error variant, so a
        // missing flag is shown as a failed sale.
        val confirm = intent.getBooleanExtra("confirm_transaction", false)
        Log.e("Pendencia", "--" + confirm)
        if (confirm) {
            // The null theme argument loads the drawable without applying any activity theme
            // attributes.
            binding.ivIcon.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_ellipse_success,
                    null
                )
            )
            binding.tvTitle.setText(getString(R.string.last_sale_completed_successfully))
            binding.tvSubTitle.setText(getString(R.string.last_sale_completed_successfully_message))
        } else {
            binding.ivIcon.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_ellipse_error,
                    null
                )
            )
            binding.tvTitle.setText(getString(R.string.last_sale_not_completed_successfully))
            binding.tvSubTitle.setText(getString(R.string.last_sale_not_completed_successfully_message))
        }


        // The only way forward is navigateToHome, so both outcomes lead back to the same screen.
        binding.btContinue.setOnClickListener {
            navigateToHome()
        }
    }
}
