/*
 * Robolectric tests for the activation screen and for License.activate. They type a key into the
 * field, press the button, and then check the toast, the log file, whether the screen finishes,
 * and what License has stored. Test keys are signed with a freshly generated P-256 pair, so they
 * are well formed but never match the app's public key and must come back BAD. The link tests
 * start the screen with a VIEW intent carrying a key query parameter and then read the field.
 */
package com.example.bluetoothalert

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText

import com.example.bluetoothalert.core.AppLog
import com.example.bluetoothalert.core.License

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/** A key typed on the activation screen, or brought by the opening link. */
@RunWith(RobolectricTestRunner::class)
class ActivationActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read builds the path against the application's files directory at that
     * moment.
     */
    private val logFile get() = File(app.filesDir, AppLog.FILE_NAME)

    /** A well-formed key for [payload], signed by a key pair made here, not the app's. */
    private fun foreignKey(payload: String): String {
        // 256 bits selects the P-256 curve, the same kind of key the app checks, so only the
        // signer differs.
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(pair.private)
        signer.update(payload.toByteArray())
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // Encoded without padding, like the parts of a real key; e.g. the payload "L" encodes to
        // "TA".
        return encoder.encodeToString(payload.toByteArray()) + "." + encoder.encodeToString(signer.sign())
    }

    private fun press(key: String, intent: Intent? = null): ActivationActivity {
        // setup drives the activity through create, start and resume, so its views exist before
        // the text is set.
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edit_key).setText(key)
        activity.findViewById<Button>(R.id.btn_activate).performClick()
        return activity
    }

    @Test
    fun blankKeyIsRefusedWithoutReachingLicense() {
        // Only spaces: no log file appears afterwards, so the refusal happens before License is
        // reached.
        val activity = press("   ")

        assertEquals(app.getString(R.string.license_bad), ShadowToast.getTextOfLatestToast())
        assertFalse(logFile.exists())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun keySignedByAnotherPairIsRejectedLoggedAndKeepsTheScreen() {
        // The surrounding spaces are trimmed by activate, so the refusal comes from the foreign
        // signature and not from the spaces.
        val activity = press("  " + foreignKey("L") + "  ")

        assertEquals(app.getString(R.string.license_bad), ShadowToast.getTextOfLatestToast())
        assertTrue(logFile.readText().contains("ActivationActivity: Key activation: BAD"))
        assertFalse(activity.isFinishing)
        assertFalse(License.isLifetime(app))
    }

    @Test
    fun linkKeyFillsTheField() {
        // The key travels as the key query parameter of the custom-scheme link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bluetoothalert://activate?key=abc.def"))
        // The manifest routes the link to this screen.
        assertEquals(ActivationActivity::class.java.name,
            app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(ActivationActivity::class.java, link).setup().get()

        assertEquals("abc.def", activity.findViewById<EditText>(R.id.edit_key).text.toString())
    }

    @Test
    fun linkWithoutKeyLeavesTheFieldAsTyped() {
        // %20 decodes to a single space; the field stays empty, so a blank parameter counts as no
        // key.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bluetoothalert://activate?key=%20"))
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, link).setup().get()

        assertEquals("", activity.findViewById<EditText>(R.id.edit_key).text.toString())
    }

    @Test
    fun malformedOrAlteredKeysAreRejectedAndStoreNothing() {
        val signed = foreignKey("E")
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // Keeps the signature made over "E" but swaps in the payload "L", so the signature no
        // longer covers the bytes it is checked against.
        val altered = encoder.encodeToString("L".toByteArray()) + signed.substring(signed.indexOf('.'))
        // Covers an empty key, no dot, too many dots, non-Base64 characters and a Base64 signature
        // that is not DER, each of which verifiedPayload turns into null.
        for (key in listOf("", "no-dot", "a.b.c", "!!!.???", encoder.encodeToString("E".toByteArray()) + ".AAAA",
                altered)) {
            // The key itself is the assertion message, so a failure names the input that caused
            // it.
            assertEquals(key, License.ActivateResult.BAD, License.activate(app, key).result)
        }
        assertFalse(License.isLifetime(app))
        // 0 shows that none of these attempts stored a plan.
        assertEquals(0L, License.licensedUntil(app))
    }
}
