/*
 * Turns one feedback submission into an ApiResult, so callers get an Error value instead of a
 * thrown exception.
 */
package app.data.repository.api

import app.feedback.remote.FeedbackRemoteDataSource
import com.netcore.model.FeedbackRequest
import com.netcore.model.result.ApiResult
import common.network.core.ApiClient

/** Sends feedback to the app's server through the API client. */
class FeedbackService : FeedbackRemoteDataSource {
    override suspend fun submitFeedback(request: FeedbackRequest): ApiResult<String> = try {
        val response = ApiClient(1).getService().submitFeedback(request)
        // Only code 200 counts as success; a null data field falls back to the server's message.
        if (response.code == 200) ApiResult.Success(response.data ?: response.message)
        else ApiResult.Error(response.code, response.message)
    } catch (e: Exception) {
        // Any exception becomes code -1.
        ApiResult.Error(-1, "网络连接失败")
    }
}
