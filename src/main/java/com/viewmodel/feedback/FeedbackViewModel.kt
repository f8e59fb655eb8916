/*
 * Sends a FeedbackRequest through the repository on the view model's scope and turns either
 * outcome into one string on resultMessage. The screen observes a single message whether the call
 * succeeded or failed.
 */
package com.viewmodel.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.FeedbackRepository
import com.netcore.model.FeedbackRequest
import com.netcore.model.result.ApiResult
import kotlinx.coroutines.launch

/** Sends the feedback form and publishes the message to show: the server's answer or the failure. */
class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {
    /**
     * Kept private and mutable; the screen only gets the read-only LiveData from getResultMessage.
     */
    private val resultMessage = MutableLiveData<String>()

    fun getResultMessage(): LiveData<String> = resultMessage

    fun sendFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            resultMessage.value = when (val result = repository.submitFeedback(request)) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> result.message
            }
        }
    }
}
