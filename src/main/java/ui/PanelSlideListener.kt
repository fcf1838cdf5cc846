package ui

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.zalrevio.hadis.MainActivity

class PanelSlideListener(val activity: MainActivity) : SlidingUpPanelLayout.PanelSlideListener {

    override fun onPanelSlide(panel: View?, slideOffset: Float) {}

    override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState) {
        activity.panelState = newState
    }
}
