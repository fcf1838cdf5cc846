package ui

import com.zalrevio.hadis.MainActivity

class AdExitListener(val activity: MainActivity, val id: Int) : Runnable {

    override fun run() {
        activity.releasePlayer()
        MainActivity.callSuperBackPressed(activity)
    }
}
