package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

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
            assertTrue(a.getImages().length > 0 && a.getText().length() > 0);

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
}
