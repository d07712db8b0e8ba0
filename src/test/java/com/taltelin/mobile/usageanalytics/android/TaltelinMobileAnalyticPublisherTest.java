/*
 * Tests the analytics queue and the publisher against a stubbed API, with no network. The first
 * test writes junk into the queue file and checks three things: a file-backed queue still starts
 * empty, it accepts an event, and a second queue built over the same file sees that event. The
 * other two tests go through publish, which wires an in-memory queue, a scheduler and a publisher
 * around an API lambda that returns AnsweringCall. Each call records the JSON it was given in the
 * shared bodies list and answers 200 or 503 on the spot. The tests then count the bodies sent and
 * check whether the event is still queued.
 */
package com.taltelin.mobile.usageanalytics.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.usageanalytics.LegacyEvent;
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPI;
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue;
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueueBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class TaltelinMobileAnalyticPublisherTest {

    /**
     * Filled by AnsweringCall.enqueue while the test thread polls it in waitFor, so a
     * copy-on-write list lets reads and adds happen from different threads; JUnit makes a new test
     * instance per method, so each test starts with it empty.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Test
    public void unreadableQueueFileIsReplacedAndEventsOutliveTheQueue() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "taltelin_analytics_queue");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes are not a queue file, so the builder must cope with an unreadable file
            // at this path rather than fail.
            out.write("not a queue file".getBytes());
        }
        TaltelinMobileAnalyticQueueBuilder builder = new TaltelinMobileAnalyticQueueBuilder();

        TaltelinMobileAnalyticQueue queue = builder.buildFileQueue(RuntimeEnvironment.getApplication());
        // Zero means the unreadable content was dropped, not read as events.
        assertEquals(0, queue.size());
        queue.addEvent(new LegacyEvent("cat", "name", "component", "usage").toClickstreamMap());

        // A second queue built over the same file counts the one event, so the add reached the
        // file and was not only held by the first queue object.
        assertEquals(1, builder.buildFileQueue(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void withoutBatchingAnEventIsSentAtOnceAndLeavesTheQueueWhenTaken() throws Exception {
        TaltelinMobileAnalyticQueue queue = publish(true);

        assertEquals(1, bodies.size());
        // The body is a JSON array whose first element is an object, and it carries the second
        // LegacyEvent argument as scenarioName.
        assertTrue(bodies.get(0).startsWith("[{") && bodies.get(0).contains("\"scenarioName\":\"start-navigate\""));
        // waitFor returns quietly on timeout, so the assertion after it is what fails if the event
        // is still queued after five seconds.
        waitFor(() -> queue.size() == 0);
        assertEquals(0, queue.size());
    }

    @Test
    public void eventStaysQueuedWhenTheServiceRefusesIt() throws Exception {
        TaltelinMobileAnalyticQueue queue = publish(false);

        assertEquals(1, bodies.size());
        // The 100 ms pause in publish is the only time given for a removal, so this passing means
        // the refused event was kept.
        assertEquals(1, queue.size());
    }

    /**
     * Sends one event through a publisher and returns once the API has seen a body; accepted picks
     * the 200 or 503 answer.
     */
    private TaltelinMobileAnalyticQueue publish(boolean accepted) throws Exception {
        TaltelinMobileAnalyticQueue queue = new TaltelinMobileAnalyticQueueBuilder().buildInMemoryQueue();
        // Every call the scheduler makes gets a new AnsweringCall that closes over accepted.
        TaltelinMobileAnalyticAPI api = body -> new AnsweringCall(body, accepted);
        TaltelinMobileAnalyticScheduler scheduler =
                new TaltelinMobileAnalyticScheduler(api, queue, false, 10, 60_000L, 3_600_000L);
        // The publisher and the scheduler share one queue, so the event the publisher adds is the
        // one the scheduler sends and the one the assertions count.
        new TaltelinMobileAnalyticPublisher(queue, scheduler, false, 10)
                .onNewAnalyticEvent(new LegacyEvent("navigation", "start-navigate", "home", "widget"));
        waitFor(() -> !bodies.isEmpty());
        // Gives the response handling time to change the queue after the body is recorded.
        Thread.sleep(100);
        return queue;
    }

    /**
     * Polls every 10 ms for up to 5000 ms and returns even if the check never passes.
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 5_000;
        while (!check.done() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * Its own interface so lambdas passed to waitFor may throw checked exceptions.
     */
    private interface Check {
        boolean done() throws Exception;
    }

    /** Answers at once: 200 when accepted, else 503. */
    private final class AnsweringCall implements Call<ResponseBody> {
        private final RequestBody body;
        private final boolean accepted;

        AnsweringCall(RequestBody body, boolean accepted) {
            this.body = body;
            this.accepted = accepted;
        }

        @Override
        public void enqueue(Callback<ResponseBody> callback) {
            Buffer buffer = new Buffer();
            try {
                // Serialises the request body into an okio buffer so the exact JSON sent can be
                // recorded as UTF-8 text; an IOException fails the test.
                body.writeTo(buffer);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            bodies.add(buffer.readUtf8());
            // The callback runs on the calling thread before enqueue returns, so the response
            // arrives synchronously.
            callback.onResponse(this, accepted
                    ? Response.success(ResponseBody.create(null, ""))
                    : Response.error(503, ResponseBody.create(null, "")));
        }

        @Override
        public Response<ResponseBody> execute() {
            // Only the asynchronous enqueue path answers; a synchronous execute throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExecuted() {
            return true;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<ResponseBody> clone() {
            // A clone gets the same body and answer but is a separate call.
            return new AnsweringCall(body, accepted);
        }

        @Override
        public Request request() {
            // A fixed loopback URL only so that request() returns a built request; nothing is sent
            // to it.
            return new Request.Builder().url("http://127.0.0.1/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
