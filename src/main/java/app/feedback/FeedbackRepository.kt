/*
 * Passes a feedback request to the remote data source and returns its ApiResult unchanged, whether
 * it succeeds or fails.
 */
package app.feedback

import com.netcore.model.FeedbackRequest
import com.netcore.model.result.ApiResult

import app.feedback.remote.FeedbackRemoteDataSource

class FeedbackRepository(private val remoteDataSource: FeedbackRemoteDataSource) {
    suspend fun submitFeedback(request: FeedbackRequest): ApiResult<String> {
        val result = remoteDataSource.submitFeedback(request)
        if (result is ApiResult.Success) {
        }
        return result
    }
}
