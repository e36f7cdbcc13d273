package com.galnovo.main.service

import app.api.UserApi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.res3.AppSession

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The message is only read here. The same data is available from the notification payload, so
     * none of it is acted on in this method.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The message is only read here; nothing is handled.
        "From: ${remoteMessage.from}"

        remoteMessage.data.isEmpty()
        "Message data payload: " + remoteMessage.data
    }


    /**
     * A token refreshed while there is no session token is not stored in this method, so it is not
     * uploaded later from here.
     */
    override fun onNewToken(token: String) {
        "Refreshed token: $token"

        // Upload the new push token only while a user session exists.
        if(AppSession.getInstance().token!=null){
            UserApi.setPushToken(token)
        }
    }
}
