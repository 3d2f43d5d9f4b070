/*
 * Bound service that keeps one player for its whole life. onCreate builds the player, every bind
 * returns the same VideoBinder, whose getService hands back the service itself, and onDestroy
 * releases the player.
 */
package com.zenvivel.bed_time_stories.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Bound service that owns the app's player, so HomeActivity and its screens share one player.
 */
class VideoService : Service() {
    private val binder = VideoBinder()
    /**
     * lateinit, so reading exoPlayer before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var exoPlayer: SimpleExoPlayer

    inner class VideoBinder : Binder() {
        fun getService(): VideoService = this@VideoService
    }

    override fun onCreate() {
        super.onCreate()
        exoPlayer = SimpleExoPlayer.Builder(this).build()
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        exoPlayer.release()
        super.onDestroy()
    }
}
