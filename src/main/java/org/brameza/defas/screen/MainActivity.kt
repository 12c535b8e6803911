package org.brameza.defas.screen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.sign.collectLoginFlow
import kotlinx.coroutines.launch
import org.brameza.defas.R

/** The launcher activity: hosts the navigation graph (start: the splash screen). */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Signs in with the stored credentials once the app is initialized.
        lifecycleScope.launch { collectLoginFlow(this@MainActivity) }
    }
}
