package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drake.net.NetConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import unnamed.HostConfig;

/**
 * Starts the local backend replacement (stubs/backend) for a Robolectric test and points the app at it:
 * call {@link #start()} in a {@code @Before} (or before the app starts), then {@link #waitFor} to let
 * the network answer reach the main looper.
 */
public final class TestBackend {
    private static LocalBackend backend;

    private TestBackend() {
    }

    /** The shared backend on 127.0.0.1 (started once), with the app's base URL set to it. */
    public static synchronized LocalBackend start() {
        try {
            if (backend == null) backend = new LocalBackend(LocalBackend.findDataDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        point(backend.baseUrl());
        return backend;
    }

    /** A backend of its own over another data folder (e.g. a test resource folder). */
    public static LocalBackend startWith(File dataDir) throws IOException {
        LocalBackend other = new LocalBackend(dataDir);
        point(other.baseUrl());
        return other;
    }

    /** Sets the app's backend base URL (the setting HostConfig reads, and Drake Net's host). */
    public static void point(String baseUrl) {
        System.setProperty(HostConfig.PROPERTY, baseUrl);
        NetConfig.INSTANCE.setHost(baseUrl);
    }

    /** Runs the main looper until {@code done} holds (network answers are posted to it); fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the backend");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
