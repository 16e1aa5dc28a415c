/*
 * Opens a screen of further options. Its home icon returns through the navigateToHome extension,
 * and the listener is wired only after the inflated binding is set as content.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.pridalia.possitefandroid.databinding.ActivityMoreOptionsBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome

class MoreOptionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMoreOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivHome.setOnClickListener {
            navigateToHome()
        }
    }
}
