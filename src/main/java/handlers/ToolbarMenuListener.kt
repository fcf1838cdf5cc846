package handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import uz.music.hadis.R

class ToolbarMenuListener(val id: Int, val activity: Activity) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val details = "details?id=" + activity.packageName
        when (item.itemId) {
            R.id.share -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/$details")
                activity.startActivity(Intent.createChooser(intent, item.title))
            }
            R.id.rate -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$details")))
            else -> return false
        }
        return true
    }
}
