/*
 * Gives sound and vibration feedback for a barcode scan. updatePrefs runs from the constructor and
 * on each fragment resume. It caches the beep and vibrate settings and builds the MediaPlayer the
 * first time beeping is enabled. playBeepSoundAndVibrate then plays the prepared beep and vibrates
 * according to those cached flags and the app's scan setting.
 */
package com.taltelin.mobile.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.user.util.AppSettingsUtil;

import java.io.IOException;

/**
 * Manages beeps and vibrations for {@link BarcodeCaptureFragment}.
 */

final class BeepManager {

  private static final String TAG = BeepManager.class.getSimpleName();

  /**
   * MediaPlayer volume scale from 0 to 1, applied to both channels.
   */
  private static final float BEEP_VOLUME = 0.10f;
  /**
   * Vibration length in milliseconds.
   */
  private static final long VIBRATE_DURATION = 200L;
  private static final String BEEP_PREF = "barcode_scan_beep";
  private static final String VIBRATE_PREF = "barcode_scan_vibrate";

  private Activity activity;
  private TaltelinContext taltelinContext;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  private boolean vibrate;

  BeepManager(Activity activity, TaltelinContext taltelinContext) {
    this.activity = activity;
    this.taltelinContext = taltelinContext;
    this.mediaPlayer = null;
    updatePrefs();
  }

  void updatePrefs() {
    playBeep = shouldBeep(taltelinContext);
    vibrate = taltelinContext.getPreferencesManager().getBoolean(VIBRATE_PREF, false);
    // Once a player is built it is kept, even if beeping is later turned off. The hardware volume
    // keys are pointed at the music stream that the beep plays on.
    if (playBeep && mediaPlayer == null) {
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = buildMediaPlayer(activity);
    }
  }

  void playBeepSoundAndVibrate() {
    // mediaPlayer stays null when building it failed, and then only vibration can happen.
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    // Vibrates when either the stored vibrate preference or the app's scan feedback setting is on.
    // Either one alone is enough.
    if (vibrate || AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext)) {
      Vibrator vibrator = (Vibrator)taltelinContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }

  private static boolean shouldBeep(TaltelinContext taltelinContext) {
    TaltelinPreferencesManager preferencesManager = taltelinContext.getPreferencesManager();
    // Beeping needs both the beep preference, which defaults to true, and the app's scan setting.
    // A ringer mode other than normal, such as silent or vibrate, then turns it off.
    boolean shouldPlayBeep = preferencesManager.getBoolean(BEEP_PREF, true) &&
        AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext);
    if (shouldPlayBeep) {
      // See if sound settings overrides this
      AudioManager audioService = (AudioManager) taltelinContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
      if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
        shouldPlayBeep = false;
      }
    }
    return shouldPlayBeep;
  }

  private static MediaPlayer buildMediaPlayer(Context activity) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    // When the beep has finished playing, rewind to queue up another one.
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
      }
    });

    AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
    try {
      // The descriptor is closed once the data source is set. On an IOException the player is
      // dropped and null is returned, which disables the beep.
      mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      file.close();
      mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
      mediaPlayer.prepare();
    } catch (IOException ioe) {
      Log.w(TAG, ioe);
      mediaPlayer = null;
    }
    return mediaPlayer;
  }

}
