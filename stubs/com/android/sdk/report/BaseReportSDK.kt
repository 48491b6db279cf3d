// Stand-in for the report SDK (com.android.sdk.report): keeps whether the app reports as a review
// version.
package com.android.sdk.report

object BaseReportSDK {
    var isReviewVersion = false
        private set

    fun setIsReviewVersion(review: Boolean) {
        isReviewVersion = review
    }
}
