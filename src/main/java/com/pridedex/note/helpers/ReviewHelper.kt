/*
 * Asks the Play review API for review info and launches the review flow on the given activity. It
 * does this only when that request succeeds; failures are ignored.
 */
package com.pridedex.note.helpers

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewHelper {
    companion object {
        fun showReview(activity: Activity) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { req ->
                if (req.isSuccessful) {
                    val reviewInfo: ReviewInfo = request.result
                    // The launch result is not observed, so callers get no signal whether a review
                    // happened.
                    manager.launchReviewFlow(activity, reviewInfo)
                }
            }
        }
    }
}
