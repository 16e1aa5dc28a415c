/*
 * Opens a configuration menu. Its installation button hands off to the navigateToInstallAgt
 * extension, and the listener is attached only after the inflated binding becomes the content
 * view.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.pridalia.possitefandroid.databinding.ActivityMenuConfigBinding
import br.com.pridalia.possitefandroid.extensions.navigateToInstallAgt

class MenuConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMenuConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMenuConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnInstalacao.setOnClickListener({
            navigateToInstallAgt()
        })
    }
}
