package com.galnovo.main.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res3.AppSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.flipmatch.R

// Opened when the server answers code 700 (the login is no longer valid): the stored login is
// dropped and the only way on is the login screen.
@Route(path = "/main/LoginInvalidActivity")
class LoginInvalidActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSession.getInstance().clearLogin()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        val tip = TextView(this)
        tip.text = intent.getStringExtra("tip") ?: getString(R.string.start_login_invalid)
        root.addView(tip)
        val again = Button(this)
        again.setText(R.string.start_login_again)
        again.setOnClickListener {
            LoginActivityV2.launch()
            finish()
        }
        root.addView(again)
        setContentView(root)
    }

    override fun onBackPressed() {
    }
}
