package ui

import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.zalrevio.hadis.MainActivity
import data.SongRepository
import uz.music.hadis.R

class ExoPlayerListener(val activity: MainActivity) : Player.Listener, AnalyticsListener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val player = MainActivity.player ?: return
        val song = SongRepository.songs()[player.currentMediaItemIndex]
        activity.tvPosition.text = (player.currentMediaItemIndex + 1).toString() + "/" + SongRepository.songs().size
        activity.tvSong.text = song.title
        activity.tvArtist.text = song.artist
        activity.tvTitleBottomSong.text = song.title
        activity.tvTitleBottomArtist.text = song.artist
        activity.imgBottomSheet.setImageResource(song.imageRes)
        activity.imgPlayer.setImageResource(song.imageRes)
        activity.updateRotationAnimation(player.isPlaying, true)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.imgPlayPauseTop.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        activity.updateRotationAnimation(isPlaying, false)
        val state = if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        val builder = MainActivity.playbackStateBuilder?.setState(state, MainActivity.player?.currentPosition ?: 0, 1f)
        MainActivity.mediaSession?.setPlaybackState(builder?.build())
    }

    override fun onPlayerError(error: PlaybackException) {
        if (MainActivity.retryCount < 3) {
            MainActivity.retryCount++
            MainActivity.player?.prepare()
        }
    }
}
