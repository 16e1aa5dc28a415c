package br.com.pridalia.possitefandroid.view.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import br.com.pridalia.possitefandroid.ui.theme.SitefAndroidTheme

/**
 * Compose screen that shows only a fixed "configuration" label inside the app theme.
 */
class ConfigurationActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SitefAndroidTheme {
                Text(text = "configuration")
            }
        }
    }
}
