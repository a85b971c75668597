/*
 * Checks a typed license key offline against the embedded EC public key and, when the key is
 * accepted, stores its payload as the plan in private preferences. activate goes through
 * verifiedPayload, sorts the payload into a result, and writes only eternal, lifetime or
 * still-running plans. isLifetime and licensedUntil read back that stored plan. endOf turns a
 * dated plan into the epoch millisecond at which it ends, used both to refuse an expired key and
 * to report the end of the plan.
 */
package com.example.bluetoothalert.core

import android.content.Context

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64

/**
 * Лицензия: проверка ключа офлайн и хранение принятой.
 *
 * Ключ — «полезная нагрузка.подпись», обе части в Base64 URL-safe. Подпись —
 * SHA256withECDSA над байтами нагрузки, проверяется открытым ключом P-256 ниже.
 * Нагрузка: `E` — вечный ключ, `L` — пожизненный план, число — последний день
 * оплаченного плана (epoch day).
 */
object License {

    /**
     * BAD covers malformed, wrongly signed and unparsable keys; EXPIRED is a properly signed key
     * whose last day has passed.
     */
    enum class ActivateResult { ETERNAL, OK, EXPIRED, BAD }

    class Activation(val result: ActivateResult)

    private const val PREFS = "license"
    /** The payload of the accepted key. */
    private const val KEY_PLAN = "plan"
    private const val PLAN_ETERNAL = "E"
    private const val PLAN_LIFETIME = "L"

    /** Only the public half exists: the private one was never kept. */
    private val publicKey: PublicKey by lazy {
        // Lazy, so the key is decoded on its first use in verifiedPayload, not when License loads.
        KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEBRRJCjpOR1rMguPuxnMA4QFVHb0gMp0SoGnSUo8EfmYZ" +
                "2B/2PV59zX+y0jIpb2qcM80lLzK1IrINl+kksm/4fg==")))
    }

    /** Проверить ключ; только принятый ключ (ETERNAL, OK) меняет сохранённую лицензию. */
    fun activate(ctx: Context, raw: String): Activation {
        // Surrounding whitespace is trimmed first, so a pasted key with spaces around it still
        // verifies.
        val plan = verifiedPayload(raw.trim()) ?: return Activation(ActivateResult.BAD)
        val result = when {
            plan == PLAN_ETERNAL -> ActivateResult.ETERNAL
            plan == PLAN_LIFETIME -> ActivateResult.OK
            // A signed payload that is neither a plan letter nor an integer is still BAD.
            plan.toLongOrNull() == null -> ActivateResult.BAD
            // Compared with the current time in epoch ms; a plan whose last day is already over
            // gives EXPIRED, nothing is stored, and any earlier license stays as it was.
            endOf(plan) < System.currentTimeMillis() -> ActivateResult.EXPIRED
            else -> ActivateResult.OK
        }
        if (result == ActivateResult.ETERNAL || result == ActivateResult.OK) {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a following isLifetime call sees the new plan.
            prefs(ctx).edit().putString(KEY_PLAN, plan).apply()
        }
        return Activation(result)
    }

    /** Лицензия без срока: вечный ключ или пожизненный план. */
    fun isLifetime(ctx: Context): Boolean =
        storedPlan(ctx).let { it == PLAN_ETERNAL || it == PLAN_LIFETIME }

    /** Конец оплаченного срока (epoch ms); 0 — лицензии нет, Long.MAX_VALUE — бессрочная. */
    fun licensedUntil(ctx: Context): Long = when (val plan = storedPlan(ctx)) {
        // No stored plan means no key has ever been accepted.
        null -> 0L
        PLAN_ETERNAL, PLAN_LIFETIME -> Long.MAX_VALUE
        else -> endOf(plan)
    }

    private fun storedPlan(ctx: Context): String? = prefs(ctx).getString(KEY_PLAN, null)

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The last millisecond of the plan's last day, in the device's time zone. */
    private fun endOf(epochDay: String): Long =
        LocalDate.ofEpochDay(epochDay.toLong()).plusDays(1)
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1

    /** The payload of a well-formed key whose signature holds, else null. */
    private fun verifiedPayload(key: String): String? {
        // Exactly one dot is required: a key without a dot splits into one part, a key with two
        // dots into three, and both give null.
        val parts = key.split('.')
        if (parts.size != 2) return null
        return try {
            val decoder = Base64.getUrlDecoder()
            val payload = decoder.decode(parts[0])
            val verifier = Signature.getInstance("SHA256withECDSA")
            verifier.initVerify(publicKey)
            verifier.update(payload)
            // The payload becomes text only after the signature holds, so activate never sees
            // unsigned content.
            if (verifier.verify(decoder.decode(parts[1]))) String(payload, Charsets.UTF_8) else null
        } catch (e: IllegalArgumentException) {
            null // not Base64
        } catch (e: java.security.SignatureException) {
            null // not a DER signature
        }
    }
}
