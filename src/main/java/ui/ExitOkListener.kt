package ui

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.zalrevio.hadis.MainActivity

class ExitOkListener(val activity: MainActivity, val dialog: Dialog, val prefs: SharedPreferences, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val url = prefs.getString("url", "")
        if (!url.isNullOrEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        MainActivity.onExitConfirmed(activity, dialog)
    }
}
