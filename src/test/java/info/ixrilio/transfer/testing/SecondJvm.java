package info.ixrilio.transfer.testing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.nio.file.Files;

/**
 * A second device for the tests: another JVM on the test class path that runs one JUnit class
 * (named without a Test suffix, so that surefire does not run it by itself) under JUnitCore.
 * Parameters reach it as system properties.
 */
public final class SecondJvm {

    private final Process process;
    private final File log;

    private SecondJvm(Process process, File log) {
        this.process = process;
        this.log = log;
    }

    public static SecondJvm start(Class<?> testClass, Map<String, String> properties) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-Drobolectric.usePreinstrumentedJars=false");
        command.add("--add-opens");
        command.add("java.base/java.io=ALL-UNNAMED");
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            command.add("-D" + entry.getKey() + "=" + entry.getValue());
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("org.junit.runner.JUnitCore");
        command.add(testClass.getName());
        File log = File.createTempFile(testClass.getSimpleName(), ".log");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        return new SecondJvm(process, log);
    }

    /** Waits for the other JVM and fails with its output unless its JUnit run passed. */
    public void awaitSuccess(long timeout, TimeUnit unit) throws Exception {
        boolean done = process.waitFor(timeout, unit);
        if (!done) {
            process.destroyForcibly();
        }
        if (!done || process.exitValue() != 0) {
            throw new AssertionError("second JVM " + (done ? "failed" : "timed out") + ":\n"
                    + new String(Files.readAllBytes(log.toPath())));
        }
    }

    public void stop() {
        process.destroyForcibly();
    }
}
