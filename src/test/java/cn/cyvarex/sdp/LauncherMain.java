package cn.cyvarex.sdp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry: Robolectric boots its sandbox only under a JUnit runner, so this runs
 * PlayLauncher through JUnitCore. Run: mvn -q test-compile exec:exec@launcher
 */
public final class LauncherMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(PlayLauncher.class);
        for (Failure f : result.getFailures()) {
            // A failure's stack trace is printed in full, because the JUnit runner would otherwise
            // keep it inside the Result.
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // The exit status is 0 only when PlayLauncher ran without failures, so the start command
        // fails whenever the launch failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private LauncherMain() {
    }
}
