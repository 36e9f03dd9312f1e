package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubs.FeedServer;

/** The JSON reader and writer, the feed date format and the request facade. */
public class DataTest {
    @Test
    public void jsonParsesNestedValuesEscapesAndLenientSeparators() throws Exception {
        JsonObject o = new JsonObject("{\"a\": \"x\\\"y\\u00e9\\n\", \"n\": 12, \"t\": true, \"z\": null,"
                + " \"list\": [{\"k\": \"v\"}; , \"s\"], \"o\": {\"in\": \"deep\"}}");
        assertEquals("x\"y\u00e9\n", o.getString("a"));
        assertEquals("12", o.getString("n"));
        assertEquals("true", o.getString("t"));
        JsonArray list = o.getJsonArray("list");
        assertEquals(3, list.length());
        assertEquals("v", list.getJsonObject(0).getString("k"));
        assertNull(o.getJsonArray("missing"));
        assertNull(o.getJsonArray("a"));
        try {
            o.getString("z");
            fail("a null value counts as absent");
        } catch (PageException expected) {
        }
    }

    @Test
    public void jsonRejectsBrokenTextAndWritesWhatItReads() throws Exception {
        String[] broken = {"{\"a\" 1}", "{\"a\": [1, 2}", "{\"a\": \"open", "[]"};
        for (int i = 0; i < broken.length; i++) {
            try {
                new JsonObject(broken[i]);
                fail(broken[i]);
            } catch (PageException expected) {
            }
        }
        JsonObject o = new JsonObject().put("q", "say \"hi\"\t\u0001").put("arr", new JsonArray().add("1").add(new JsonObject()));
        o.put("gone", "x").put("gone", null);
        JsonObject back = new JsonObject(o.toString());
        assertEquals("say \"hi\"\t\u0001", back.getString("q"));
        assertEquals(2, back.getJsonArray("arr").length());
        assertTrue(o.toString().indexOf("gone") < 0);
    }

    @Test
    public void feedDatesAreReadAsUtc() {
        java.util.Date d = DateUtil.parseIsoDate("2010-06-11T14:00:00Z");
        assertEquals(1276264800000L, d.getTime());
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT"));
        try {
            assertEquals("11", DateUtil.formatDayOfMonth(DateUtil.parseIsoDate("2010-07-11T23:59:00Z")));
            assertEquals("Jul", DateUtil.formatMonth(DateUtil.parseIsoDate("2010-07-11T23:59:00Z")));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Collects the first reply. */
    static final class Reply implements PropertySink {
        String key;
        Object value;
        boolean done;

        public synchronized void setProperty(String key, Object value) {
            this.key = key;
            this.value = value;
            done = true;
            notifyAll();
        }

        synchronized Object await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                wait(200);
            }
            assertTrue("no reply", done);
            return value;
        }
    }

    @Test
    public void requestsReachTheFeedAndDeliverTheFirstParameter() throws Exception {
        FeedServer feed = FeedServer.start(0);
        try {
            ApiConfig.feedUrl = feed.feedUrl();
            Reply article = new Reply();
            JobQueue.requestAfpNewsContent("news-1002", "newsArticle", article);
            NewsArticle a = new NewsArticle((JsonObject) article.await());
            assertEquals("newsArticle", article.key);
            assertTrue(a.getItems().length > 0 && a.getText().length() > 0);

            Reply stage = new Reply();
            JobQueue.requestSoccerStageFixture("2", "SoccerQuater", stage);
            assertEquals(4, new MatchList((JsonObject) stage.await()).getMatches().length);

            Reply refused = new Reply();
            JobQueue.requestSoccerDataContent("NoSuchType", null, "none", refused);
            assertNull(refused.await());
        } finally {
            feed.stop();
        }
        Reply down = new Reply();
        JobQueue.requestAfpTopics("newslist", down);
        assertNull(down.await());
    }

    @Test
    public void aReplyArrivingInPiecesIsReadWhole() throws Exception {
        final StringBuffer text = new StringBuffer();
        while (text.length() < 3000) {
            text.append("Germany two up against Argentina. ");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream request = exchange.getRequestBody();
                while (request.read() != -1) {
                }
                byte[] reply = ("{\"parameters\":[{\"text\":\"" + text + "\"}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply, 0, reply.length / 2);
                out.flush();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                out.write(reply, reply.length / 2, reply.length - reply.length / 2);
                out.close();
            }
        });
        server.start();
        try {
            ApiConfig.feedUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
            Reply reply = new Reply();
            JobQueue.requestAfpTopics("newslist", reply);
            assertEquals(text.toString(), ((JsonObject) reply.await()).getString("text"));
        } finally {
            server.stop(0);
        }
    }

    /** The job queue's workers: a job that throws is replaced by one worker, not one more each time. */
    @Test
    public void aFailingJobHandsItsPlaceToOneNewWorker() throws Exception {
        TaskQueue.getInstance();
        int before = workers();
        JobQueue queue = new JobQueue(1);
        final int[] runs = {0};
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new DownloadTask(i, null) {
                public void run() {
                    synchronized (runs) {
                        runs[0]++;
                    }
                    throw new IllegalStateException("a failing job");
                }
            });
        }
        long end = System.currentTimeMillis() + 10000;
        while (runs[0] < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        assertEquals(3, runs[0]);
        assertEquals(before + 1, workers());
    }

    private static int workers() {
        int count = 0;
        Thread[] threads = Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
        for (int i = 0; i < threads.length; i++) {
            if (threads[i] instanceof WorkerThread && threads[i].isAlive()) {
                count++;
            }
        }
        return count;
    }

    /** "name=value#" fields: a name with no value after it ends the search instead of repeating it. */
    @Test(timeout = 10000)
    public void extractValueReadsFieldsAndStopsAtANameWithoutValue() {
        assertEquals("A##B", Localization.extractValue("id=7#Name=A##B#", "name"));
        assertEquals("1051", Localization.extractValue("#pagetype=1051#", "pagetype"));
        assertNull(Localization.extractValue("id=7#popm", "popm"));
        assertNull(Localization.extractValue("popmenu", "popm"));
        assertNull(Localization.extractValue("#type=home", "type"));
    }
}
