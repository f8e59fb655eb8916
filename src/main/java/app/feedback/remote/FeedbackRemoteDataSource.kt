/*
 * The contract for sending one feedback request and receiving its result.
 */
package app.feedback.remote

import com.netcore.model.FeedbackRequest
import com.netcore.model.result.ApiResult

interface FeedbackRemoteDataSource {
    suspend fun submitFeedback(request: FeedbackRequest): ApiResult<String>
}
