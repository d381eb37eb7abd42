// Stand-in for Firebase's KTX entry point object (firebase-analytics is not served by the registry).
package com.google.firebase.ktx

object Firebase
