/*
 * Process-wide singleton that plays short effects through a SoundPool and a theme track through
 * one MediaPlayer. registerContext creates the pool and derives volumeRatio from the device's
 * music stream volume. addSound loads samples and records their ids in soundIds, which playSound,
 * pauseSound and stopSound look up by resource id. Playback volume comes from the stored Setting
 * when it holds a percentage string, and from volumeRatio otherwise. soundEnabled gates starting
 * playback but not pausing or stopping.
 */
package com.alpha.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.talritia.ggg.data.GameConfig;
import com.talritia.ggg.data.Setting;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class  SoundManager {

    private static SoundManager          instance;
    private Context                     context;
    private int                         themeSongResId;
    
    private MediaPlayer                 themePlayer;
    private int                         currentVolume;
    public boolean                      soundEnabled = true;
    public float                        volumeRatio;
    public float                        maxVolume;
    public AudioManager                 audioManager;
    private SoundPool                   soundPool    = null;
    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned; values are unboxed
     * with an Integer cast on lookup.
     */
    private final HashMap               soundIds     = new HashMap();

    public static SoundManager getInstance() {
        if (instance == null) instance = new SoundManager();
        return instance;
    }

    public final void pauseThemeSong() {
        if (themePlayer != null) themePlayer.pause();
    }

    public final void setThemeVolume(float leftVolume, float rightVolume) {
        if (themePlayer != null) themePlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Does nothing until registerContext has created the pool. A load that returns 0 is not
     * recorded, so the sound stays unplayable, but a later call may try it again.
     */
    public final void addSound(int soundResId) {
        if (soundPool != null && !soundIds.containsKey(soundResId)) {
            int id = soundPool.load(context, soundResId, 1);
            if (id != 0) soundIds.put(soundResId, id);
        }
    }

    public final void resumeThemeSong() {
        if (themePlayer != null && soundEnabled) themePlayer.start();
    }

    public final void loadThemeSong(int resId) {
        // The current player is kept when the same resource is requested again, so repeated calls
        // do not restart the track.
        if (themePlayer == null || themeSongResId != resId) {
            if (themePlayer != null) {
                themePlayer.stop();
                themePlayer.release();
                themePlayer = null;
            }
            if (context == null) {
              context = ActivityHolder.activity;
            }
            themePlayer = MediaPlayer.create(context, resId);
            themeSongResId = resId;
        }
    }

    public final void pauseSound(int soundResId) {
        if (soundPool != null && soundIds.containsKey(soundResId)) soundPool.pause((Integer) soundIds.get(soundResId));
    }

    public final void playSound(int soundResId) {
        if (soundEnabled) {
            // The pool is created on first use, but a sound still plays only if it was added
            // through addSound.
            if (soundPool == null) registerContext(ActivityHolder.activity);
            if (soundPool != null && soundIds.containsKey(soundResId)){
            	Setting s = null;
                if(GameConfig.getInstance() != null){
                	GameConfig.getInstance();
                	s = GameConfig.loadSetting();
                }
                if(s.getEffect()==null||s.getEffect().equals("")){
                	soundPool.play((Integer) soundIds.get(soundResId), volumeRatio, volumeRatio, 1, 0, 1.0f);
                }else{
                	// The effect setting is a percentage string, so "80" gives 0.8 on both
                	// channels.
                	soundPool.play((Integer) soundIds.get(soundResId), Float.valueOf(s.getEffect())/100, Float.valueOf(s.getEffect())/100, 1, 0, 1.0f);
                }
            	
            }
        }
    }
    
    public final void stopSound(int soundResId) {
        if (soundPool != null && soundIds.containsKey(soundResId)){
        	soundPool.stop((Integer) soundIds.get(soundResId));
        }
            
    }

    public final void playThemeSong(boolean looping) {
        if (themePlayer != null && soundEnabled) {
            themePlayer.setLooping(looping);
            Setting s = null;
            if(GameConfig.getInstance() != null){
            	GameConfig.getInstance();
            	s = GameConfig.loadSetting();
            }
            if(s.getVolume()==null||s.getVolume().equals("")){
            	setThemeVolume(volumeRatio, volumeRatio);
            }else{
            	// This follows the same rule as playSound but uses the volume setting: "20" sets
            	// both channels to 0.2.
            	setThemeVolume(Float.valueOf(s.getVolume())/100, Float.valueOf(s.getVolume())/100);
            }
            themePlayer.start();
        }
    }
    
    public final void registerContext(Context context) {
        this.context = context;
        try {
            // The pool plays at most 5 streams at once on the music stream. It is created only
            // once, and a failed creation leaves it null.
            if (soundPool == null) soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception ex) {}

        if (this.context != null) {
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For example, a stream at 6 out of 15 gives a ratio of 0.4.
            volumeRatio = (float) currentVolume / maxVolume;
        }
    }
}
