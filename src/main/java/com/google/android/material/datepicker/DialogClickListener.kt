package com.google.android.material.datepicker

import android.app.Dialog
import android.view.View

class DialogClickListener(val id: Int, val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
