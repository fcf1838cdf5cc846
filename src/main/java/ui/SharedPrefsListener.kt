package ui

import android.content.SharedPreferences
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SharedPrefsListener(val prefs: SharedPreferences) : OnCompleteListener<Void>, ActivityResultCallback<Boolean> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            prefs.edit().putBoolean("subscribed", true).apply()
        }
    }

    // A denied notification permission starts the 48 h wait before asking again.
    override fun onActivityResult(result: Boolean) {
        if (!result) {
            prefs.edit()
                .putLong("notify_not_allowed_time", System.currentTimeMillis())
                .putInt("notify_not_allowed_count", prefs.getInt("notify_not_allowed_count", 0) + 1)
                .apply()
        }
    }
}
