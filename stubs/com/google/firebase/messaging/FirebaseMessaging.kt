// Stand-in for Firebase Cloud Messaging: the push server can't be reached and the real SDK needs
// the maker's Firebase project. A subscription is kept in this process and completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        fun getInstance() = instance
    }
}
