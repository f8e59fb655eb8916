/*
 * Builds ApiService objects that share the companion's single OkHttpClient and Gson. Each service
 * call encodes its request as JSON (or sends a bare GET), runs it on an IO thread and parses the
 * body into ApiResponse. A non-2xx status, or a body that parses to null, reaches the suspending
 * caller as an IOException.
 */
package common.network.core

import com.app.api.ApiResponse
import com.beltelio.vbnnhv.MainApplication
import com.cs.mappilot.wxsjdh.R
import com.data.bean.AgreementInfo
import com.data.bean.ConfigData
import com.data.bean.ConfigRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netcore.model.FeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's one API client (OkHttp + Gson). [type] 1 is the app's own server, the only one there is.
 * The base URL is the system property `app.api.baseUrl`, else the string resource `api_base_url`.
 */
class ApiClient(val type: Int) {
    /**
     * Resolves the base URL anew on each call, so a changed system property applies to the next
     * service; apiService and create are aliases.
     */
    fun getService(): ApiService = ApiService(baseUrl())
    fun apiService(): ApiService = getService()
    fun create(): ApiService = getService()

    companion object {
        const val BASE_URL_PROPERTY = "app.api.baseUrl"
        internal val http: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        internal val gson = Gson()

        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY)
            ?: MainApplication.getContextHolder().getString(R.string.api_base_url)
    }
}

/** The server's calls; each answers in ApiResponse's shape, read off the main thread. */
class ApiService(private val baseUrl: String) {
    suspend fun getConfig(request: ConfigRequest): ApiResponse<ConfigData> = call(post("config/getConfig", request))
    /**
     * Same endpoint and body as getConfig.
     */
    suspend fun getVersion(request: ConfigRequest): ApiResponse<ConfigData> = getConfig(request)
    suspend fun getAgreementList(): ApiResponse<List<AgreementInfo>> =
        call(Request.Builder().url(baseUrl + "protocol/list").build())
    suspend fun submitFeedback(request: FeedbackRequest): ApiResponse<String> = call(post("feedback/add", request))

    /**
     * The path is joined by plain string concatenation, so the base URL has to end with a slash.
     */
    private fun post(path: String, body: Any): Request = Request.Builder().url(baseUrl + path)
        .post(ApiClient.gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()

    /**
     * Reified T lets the TypeToken carry the full ApiResponse<T> type, which Gson needs for the
     * generic data field; use closes the response on every path, thrown errors included.
     */
    private suspend inline fun <reified T> call(request: Request): ApiResponse<T> = withContext(Dispatchers.IO) {
        ApiClient.http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            ApiClient.gson.fromJson<ApiResponse<T>>(response.body!!.string(), object : TypeToken<ApiResponse<T>>() {}.type)
                ?: throw IOException("empty response")
        }
    }
}
