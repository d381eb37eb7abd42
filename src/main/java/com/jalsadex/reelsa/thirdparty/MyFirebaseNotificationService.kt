package com.jalsadex.reelsa.thirdparty

import com.google.firebase.messaging.FirebaseMessagingService

//listen for notification
class MyFirebaseNotificationService : FirebaseMessagingService() {

}
