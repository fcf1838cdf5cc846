package ui

import android.view.View
import android.widget.ImageView
import com.zalrevio.hadis.MainActivity

class PlayPauseListener(val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        MainActivity.animateScale(v as ImageView, v, 1f, 0.8f)
        val player = MainActivity.player ?: return
        if (player.playWhenReady) player.pause() else player.play()
    }
}
