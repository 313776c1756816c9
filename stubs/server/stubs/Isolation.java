package stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * A JUnit listener for the whole test run (surefire: listener = stubs.Isolation): from the start no
 * test can connect to an address the code names, whether it starts the stand-in server or not.
 */
public class Isolation extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.isolate();
    }
}
