// Stand-in for Firebase Messaging's service (its registry tree names play-services-tasks as an unresolvable jar): a plain Service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
