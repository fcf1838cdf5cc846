package ui

import android.app.Dialog
import android.view.View
import com.zalrevio.hadis.MainActivity

class DialogActionListener(val dialog: Dialog, val exitListener: Runnable) : View.OnClickListener {

    constructor(activity: MainActivity, id: Int, dialog: Dialog) : this(dialog, Runnable { MainActivity.callSuperBackPressed(activity) })

    override fun onClick(v: View) {
        dialog.dismiss()
        exitListener.run()
    }
}
