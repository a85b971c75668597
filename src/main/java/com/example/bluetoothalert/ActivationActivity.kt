/*
 * Shows a key-entry screen, pre-filled from the "key" query parameter of the launching link when
 * one is present. On click, the typed text goes to License.activate, the result is logged, and the
 * screen reacts to it. ETERNAL and OK close the screen after a long toast; EXPIRED and any other
 * result leave it open with a short toast so the user can retry.
 */
package com.example.bluetoothalert

import android.os.Bundle
import android.text.format.DateFormat
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.bluetoothalert.core.AppLog
import com.example.bluetoothalert.core.License

import java.util.Date

/**
 * Введение ключа активации. Ключ может прийти и в параметре «key»
 * открывающей ссылки.
 */
class ActivationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation)

        val edit = findViewById<EditText>(R.id.edit_key)
        val activate = findViewById<Button>(R.id.btn_activate)

        // Ключ вводится одной строкой.
        edit.setSingleLine(true)
        edit.hint = getString(R.string.license_key_hint)

        // Если открыто по спецссылке — ключ подставляется сам.
        val fromDeepLink = intent?.data?.getQueryParameter("key").orEmpty()
        // A missing intent, data or parameter becomes "" through orEmpty, so the field stays empty
        // unless the link carries a non-blank key.
        if (fromDeepLink.isNotBlank()) edit.setText(fromDeepLink)

        val ctx = this
        activate.setOnClickListener {
            val raw = edit.text.toString()
            // Whitespace-only input is rejected before License is called, with the same message as
            // a bad key.
            if (raw.isBlank()) {
                Toast.makeText(ctx, getString(R.string.license_bad),
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The text is passed as typed, without trimming.
            val r = License.activate(ctx, raw)
            AppLog.log(ctx, "ActivationActivity", "Key activation: ${r.result}")
            when (r.result) {
                License.ActivateResult.ETERNAL -> {
                    Toast.makeText(ctx, getString(R.string.license_eternal),
                        Toast.LENGTH_LONG).show()
                    finish()
                }
                License.ActivateResult.OK -> {
                    // A lifetime license needs no end date; otherwise the date comes from
                    // licensedUntil.
                    val msg = if (License.isLifetime(ctx))
                        getString(R.string.license_lifetime_active)
                    else
                        getString(R.string.license_active_until,
                            formatDate(License.licensedUntil(ctx)))
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                    finish()
                }
                License.ActivateResult.EXPIRED ->
                    Toast.makeText(ctx, getString(R.string.license_key_expired),
                        Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(ctx, getString(R.string.license_bad),
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Treats ms as epoch milliseconds and formats it with the device's short date format.
     */
    private fun formatDate(ms: Long): String =
        DateFormat.getDateFormat(this).format(Date(ms)).toString()
}
