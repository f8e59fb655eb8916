package com.ny.key

/**
 * Receives the keys that KeyInfro.getAcccount fetches, one call per entry by its atype; error()
 * when the request or the answer fails.
 */
interface AccountCallBack {
    fun zijieInfro(ak: String, sk: String)
    fun jishuInfro(appKey: String)
    fun baiduInfro(ak: String, sk: String)
    fun callshowInfro(appKey: String)
    fun error()
}
