/*
 * Starts login at creation; dismiss, the ActionListener step after it, registers the device
 * through SplashViewModel and then moves on to WebAppActivity.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The app's start: logs in, registers the device, then opens the shop in WebAppActivity.
 */
class LauncherActivity : AppCompatActivity(), ActionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginPresenter(this).login()
    }

    override fun dismiss() {
        val viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Any emitted value, with no check of its content, opens the shop and finishes this
        // activity, so Back does not return here.
        viewModel.registerResponseLiveData.observe(this) {
            startActivity(Intent(this, WebAppActivity::class.java))
            finish()
        }
        viewModel.register()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
