package ai.cyvevia.video

import org.junit.runner.notification.RunListener

/**
 * Surefire's listener for the test run (pom.xml): a thread's uncaught exception is printed, as
 * the JVM does by default. Crashlytics, which the program's start and several tests initialise,
 * hands such an exception on to the default handler and, with none, ends the JVM
 * (System.exit(1)), which surefire reports as a crashed fork without saying why.
 */
class UncaughtExceptionReporter : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in thread " + thread.name)
            error.printStackTrace()
        }
    }
}
