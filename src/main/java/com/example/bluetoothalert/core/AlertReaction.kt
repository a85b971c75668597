/*
 * Plays a looping alarm ringtone per device address and switches the flash of the first camera
 * that has one, keeping the playing ringtones in a map keyed by address. start adds a sound only
 * for an address not yet in the map and always asks for the torch. stopSound and stopAllSounds
 * only remove sounds; the torch goes off only through flashOff, so the caller decides when the
 * last alert has gone.
 */
package com.example.bluetoothalert.core

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build

/**
 * Сама тревога: мелодия будильника по кругу (своя на каждое устройство) и фонарик —
 * вспышка первой камеры, у которой она есть. Вызывается с главного потока.
 */
object AlertReaction {

    /** Звучащие мелодии по адресу устройства. */
    private val sounds = HashMap<String, Ringtone>()

    /** Включить звук тревоги для устройства (если ещё не звучит) и фонарик. */
    fun start(ctx: Context, address: String) {
        if (address !in sounds) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            // If no ringtone can be obtained, nothing is stored, so a later start for the same
            // address tries again.
            RingtoneManager.getRingtone(ctx, uri)?.let { tone ->
                tone.audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
                // Looping exists from API 28; older releases play the ringtone once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) tone.isLooping = true
                tone.play()
                sounds[address] = tone
            }
        }
        torch(ctx, true)
    }

    /** Остановить звук одного устройства. */
    fun stopSound(address: String) {
        // An address without a sound changes nothing.
        sounds.remove(address)?.stop()
    }

    fun stopAllSounds() {
        sounds.values.forEach { it.stop() }
        sounds.clear()
    }

    fun flashOff(ctx: Context) = torch(ctx, false)

    private fun torch(ctx: Context, on: Boolean) {
        val cameras = ctx.getSystemService(CameraManager::class.java) ?: return
        // Cameras are scanned in cameraIdList order, and the first that reports
        // FLASH_INFO_AVAILABLE as true is used; a device without one gets no torch and no error.
        val id = cameras.cameraIdList.firstOrNull {
            cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        } ?: return
        try {
            cameras.setTorchMode(id, on)
        } catch (e: CameraAccessException) {
            // Камера занята другим приложением — без фонарика.
        }
    }
}
