/*
 * Gives beep and vibration feedback from an activity. updatePrefs, also run at construction, frees
 * the old player, checks the ringer mode and prepares a MediaPlayer from the raw beep resource.
 * playBeepSoundAndVibrate then starts that player and buzzes the vibrator. The player is the only
 * resource held, so release ends its use.
 */
package com.taltelin.mobile.scanner.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log

import com.taltelin.mobile.scanner.R

import java.io.IOException

/**
 * Manages beeps and vibrations.
 */
class SBGBeepManager(private val activity: Activity) {


    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    private var mediaPlayer: MediaPlayer? = null

    init {
        updatePrefs()
    }

    fun updatePrefs() {

        // Freeing first lets updatePrefs run repeatedly without keeping an old prepared player,
        // and it leaves mediaPlayer null for the check below.
        release()

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        playBeep = shouldBeep(prefs, activity)
        vibrate = true
        // With the ringer silent or on vibrate no player is built, so playBeepSound does nothing
        // until updatePrefs runs again in normal mode.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = buildMediaPlayer(activity)
        }
    }

    /** Releases the player; call it before this manager is discarded. */
    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun playBeepSoundAndVibrate() {
        playBeepSound()
        if (vibrate) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATE_DURATION)
        }
    }

    /**
     * Returns null when no player exists. A call made while a beep is still playing is dropped
     * rather than restarting the beep.
     */
    fun playBeepSound(): Unit? = mediaPlayer?.let { player ->
        if (playBeep && !player.isPlaying) {
            player.start()
        }
    }

    private fun shouldBeep(prefs: SharedPreferences, activity: Context): Boolean {
        // Beep only when the ringer is in normal mode
        val audioService = activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioService != null && audioService.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    private fun buildMediaPlayer(activity: Context): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // Rewinding on completion lets the same prepared player start from the beginning for the
        // next beep.
        mediaPlayer.setOnCompletionListener { mp -> mp.seekTo(0) }
        val file = activity.resources.openRawResourceFd(R.raw.beep)
        try {
            mediaPlayer.setDataSource(
                file.fileDescriptor,
                file.startOffset,
                file.length
            )
            file.close()
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME)
            // prepare runs synchronously, so a returned player can be started at once.
            mediaPlayer.prepare()
            return mediaPlayer
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
            return null
        }

    }

    companion object {

        @JvmStatic
        val TAG: String = SBGBeepManager::class.java.simpleName

        /**
         * Vibration length is in milliseconds. The volume is on a 0 to 1 scale for both channels,
         * so 0.10 is a tenth of the stream volume.
         */
        const val VIBRATE_DURATION = 50L
        const val BEEP_VOLUME = 0.10f
    }

}
