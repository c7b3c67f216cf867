package tracking

import app.analytics.FirebaseAnalyticsHolder
import com.google.firebase.analytics.FirebaseAnalytics

/** Firebase Analytics of the default Firebase app. */
fun getAnalytics(): FirebaseAnalytics = FirebaseAnalyticsHolder.analytics
