/*
 * Requests account keys for appSource on a new thread and passes each returned entry to a
 * callback. The JSON response's data string goes through BaseProcessor.onStatusChanged, and the
 * result is parsed as an array. Each entry is dispatched by its atype value. A non-200 status or
 * any exception reports error(). Callbacks run on the worker thread, and the call returns before
 * the request finishes.
 */
package com.ny.key

import android.util.Log
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import support.data.processor.BaseProcessor

object KeyInfro {
    @JvmStatic
    fun getAcccount(
        appSource: String, isTest: Boolean, domain: String? = "keyhost", back: AccountCallBack? = null
    ) {
        // execute() blocks until the response arrives, so the request runs on its own thread.
        val thread = Thread {
            try {
                // isTest picks the test host prefix. A null domain is inserted as the text null.
                val url = (if (isTest) "https://t-api.$domain" else "https://api.$domain") + ".example/account/acc/as"
                val json = JSONObject()
                json.put("appSource", appSource)
                val client = OkHttpClient()
                val request = Request.Builder().addHeader("Content-Type", "application/json").url(url)
                    .post(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString())).build()
                val response: Response = client.newCall(request).execute()
                // Any other status code closes the response and reports error().
                if (response.code == 200) {
                    // string() reads the whole body and then closes it.
                    val body = response.body!!.string()
                    val obj = JSONObject(body)
                    val data = obj.getString("data")
                    val resultData = BaseProcessor.onStatusChanged(data)
                    val arr = JSONArray(resultData)
                    // Entries whose atype is not 1 to 4 are skipped. A missing key throws into the
                    // catch, so callbacks for earlier entries may already have run before error()
                    // is called.
                    for (i in 0 until arr.length()) {
                        val data1 = arr.getJSONObject(i)
                        when (data1.getString("atype")) {
                            "1" -> {
                                back?.zijieInfro(data1.getString("ak"), data1.getString("sk"))
                            }
                            "4" -> back?.jishuInfro(data1.getString("appKey"))
                            "2" -> back?.baiduInfro(data1.getString("ak"), data1.getString("sk"))
                            "3" -> back?.callshowInfro(data1.getString("appKey"))
                        }
                    }
                } else {
                    response.close()
                    back?.error()
                }
            } catch (e: Exception) {
                Log.e("dst:", "request error " + e.message)
                back?.error()
            }
        }
        thread.start()
    }
}
