package testsupport

import java.io.File
import java.io.RandomAccessFile
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android does: the JVM process is named like the package (as zygote names an app
 * process, read back through /proc/self/cmdline) before the Application is created, and the manifest's
 * content providers are set up before each test; Koin stops after it, as the process would end.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getHelperTestRunner(bootstrappedTestClass: Class<*>) =
        object : HelperTestRunner(bootstrappedTestClass) {
            override fun methodInvoker(method: FrameworkMethod, test: Any): Statement {
                val invoker = super.methodInvoker(method, test)
                return object : Statement() {
                    override fun evaluate() {
                        val process = bootstrappedTestClass.classLoader.loadClass("testsupport.Providers")
                        process.getMethod("setUp").invoke(null)
                        try {
                            invoker.evaluate()
                        } finally {
                            process.getMethod("tearDown").invoke(null)
                        }
                    }
                }
            }
        }

    companion object {
        const val PROCESS_NAME = "com.cs.mappilot.wxsjdh"

        init {
            nameProcess(PROCESS_NAME)
        }

        /** Writes [name], NUL-padded, over the process's argument area (/proc/self/stat fields 48 and 49). */
        private fun nameProcess(name: String) {
            if (File("/proc/self/cmdline").readText().trimEnd('\u0000') == name) return
            val fields = File("/proc/self/stat").readText().substringAfterLast(')').trim().split(' ')
            // fields[0] is field 3 of the stat line
            val argStart = fields[48 - 3].toLong()
            val argEnd = fields[49 - 3].toLong()
            val bytes = ByteArray((argEnd - argStart).toInt())
            name.toByteArray().copyInto(bytes)
            RandomAccessFile("/proc/self/mem", "rw").use {
                it.seek(argStart)
                it.write(bytes)
            }
        }
    }
}
