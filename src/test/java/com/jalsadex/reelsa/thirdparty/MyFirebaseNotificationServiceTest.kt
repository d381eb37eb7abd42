package com.jalsadex.reelsa.thirdparty

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyFirebaseNotificationServiceTest {
    // The manifest's MESSAGING_EVENT service starts on the real Firebase Messaging base class, with no Firebase project configured.
    @Test
    fun serviceStarts() {
        assertNotNull(Robolectric.buildService(MyFirebaseNotificationService::class.java).create().get())
    }
}
