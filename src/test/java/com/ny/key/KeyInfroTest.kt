/*
 * Tests that KeyInfro.getAcccount turns a server answer into calls on AccountCallBack, using a
 * MockWebServer that it reaches through the JVM's HTTPS proxy properties. Each callback records
 * one line in a blocking queue, so the test thread waits, up to 20 seconds per call, for calls
 * that may arrive on another thread. The first test makes a certificate for the hosts KeyInfro
 * names and sets it as the JVM trust store, so the TLS tunnel through the proxy succeeds. clear()
 * removes all four properties after every test.
 */
package com.ny.key

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import java.io.File
import java.net.ServerSocket
import java.security.KeyStore
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** KeyInfro names its own host; the JVM's proxy settings lead it to a local HTTPS stand-in. */
@RunWith(AppTestRunner::class)
class KeyInfroTest {
    /**
     * Filled by the callbacks; polling with a timeout keeps every wait bounded.
     */
    private val got = LinkedBlockingQueue<String>()
    private val back = object : AccountCallBack {
        override fun zijieInfro(ak: String, sk: String) { got += "zijie $ak $sk" }
        override fun jishuInfro(appKey: String) { got += "jishu $appKey" }
        override fun baiduInfro(ak: String, sk: String) { got += "baidu $ak $sk" }
        override fun callshowInfro(appKey: String) { got += "callshow $appKey" }
        override fun error() { got += "error" }
    }

    /**
     * Points the JVM's HTTPS proxy at localhost on the given port, so HTTPS connections go to that
     * port first.
     */
    private fun proxy(port: Int) {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port.toString())
    }

    @After
    fun clear() = listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
        .forEach { System.clearProperty(it) }

    @Test
    fun eachAtypeReachesItsCallback() {
        val cert = HeldCertificate.Builder().addSubjectAlternativeName("api.keyhost.example")
            .addSubjectAlternativeName("t-api.keyhost.example").build()
        val store = File.createTempFile("trust", ".p12")
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("keyhost", cert.certificate)
            // Saved as PKCS12 with the same password that is set below as the trust store
            // password.
            store.outputStream().use { store(it, "secret".toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
        val server = MockWebServer()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true)
        // The first queued response answers the proxy CONNECT and then switches the socket to TLS;
        // the second is the real answer inside the tunnel.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END))
        // The atype 9 entry produces no callback, otherwise its line would be polled in place of
        // the later error. So five entries lead to four calls in list order: 1 to zijie, 2 to
        // baidu, 3 to callshow and 4 to jishu.
        val data = """[{"atype":"1","ak":"a1","sk":"s1"},{"atype":"2","ak":"a2","sk":"s2"},""" +
            """{"atype":"3","appKey":"k3"},{"atype":"9"},{"atype":"4","appKey":"k4"}]"""
        // The array is sent as a JSON-quoted string in the data field, not as a nested array.
        server.enqueue(MockResponse().setBody("""{"data":${org.json.JSONObject.quote(data)}}"""))
        server.start()
        proxy(server.port)

        KeyInfro.getAcccount("wxsjdh", true, back = back)

        // A call that never comes gives null after 20 s, and the comparison fails.
        val calls = List(4) { got.poll(20, TimeUnit.SECONDS) }
        assertEquals(listOf("zijie a1 s1", "baidu a2 s2", "callshow k3", "jishu k4"), calls)
        // The first recorded request is the proxy CONNECT, which shows that passing true targets
        // the t-api host.
        assertEquals("CONNECT t-api.keyhost.example:443 HTTP/1.1", server.takeRequest().requestLine)
        val request = server.takeRequest()
        assertEquals("/account/acc/as", request.path)
        assertTrue(request.body.readUtf8().contains("\"appSource\":\"wxsjdh\""))

        // a server error reaches error()
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END))
        // A 500 inside the tunnel reaches error().
        server.enqueue(MockResponse().setResponseCode(500))
        KeyInfro.getAcccount("wxsjdh", true, back = back)
        assertEquals("error", got.poll(20, TimeUnit.SECONDS))
        server.shutdown()
    }

    @Test
    fun unreachableServerReachesError() {
        // Takes the port of a socket that is bound and closed at once, so nothing listens there
        // and the connection is refused.
        proxy(ServerSocket(0).use { it.localPort })
        KeyInfro.getAcccount("wxsjdh", false, back = back)
        assertEquals("error", got.poll(20, TimeUnit.SECONDS))
    }
}
