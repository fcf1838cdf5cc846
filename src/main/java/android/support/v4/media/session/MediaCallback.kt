package android.support.v4.media.session

import com.zalrevio.hadis.MainActivity

class MediaCallback(val id: Int, val activity: MainActivity) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        MainActivity.player?.play()
    }

    override fun onPause() {
        MainActivity.player?.pause()
    }

    override fun onSkipToNext() {
        MainActivity.player?.seekToNextMediaItem()
    }

    override fun onSkipToPrevious() {
        MainActivity.player?.seekToPreviousMediaItem()
    }
}
