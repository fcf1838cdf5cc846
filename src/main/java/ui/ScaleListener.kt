package ui

import android.view.animation.Animation
import android.widget.ImageView
import com.zalrevio.hadis.MainActivity

class ScaleListener(val view: ImageView, val callbackView: ImageView, val endScale: Float, val startScale: Float) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    // Scales the view back from where the first animation left it.
    override fun onAnimationEnd(animation: Animation) {
        MainActivity.animateScale(callbackView, null, endScale, startScale)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
