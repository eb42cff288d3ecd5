/*
 * Shows the main screen as a single WebView: onCreate inflates the binding, makes its root the
 * content view, then registers the activity in BaseApplication.
 */
package com.renlavio.sport.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renlavio.sport.BaseApplication
import com.renlavio.sport.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Set in onCreate; reading it before then throws.
     */
    lateinit var binding: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The settings screen loads pages into this web view through BaseApplication.
        BaseApplication.mainActivity = this;
    }
}
