/*
 * Shows the reports layout and wires its home icon to navigateToHome. The Koin-provided
 * ReportsViewModel is created only when it is first accessed.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import br.com.pridalia.possitefandroid.databinding.ActivityReportsBinding
import br.com.pridalia.possitefandroid.extensions.navigateToHome
import br.com.pridalia.possitefandroid.viewmodel.ReportsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityReportsBinding
    private val viewModel: ReportsViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivHome.setOnClickListener {
            navigateToHome()
        }
    }
}
