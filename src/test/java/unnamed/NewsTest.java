/*
 * Checks News on the running app: the list opened from the touch bar, an article opened by key
 * from the list or from Home, the order of its pictures, and two lower-level cases, wrapping text
 * in a one-letter column and decoding a small GIF. The harness starts once, so the tests share one
 * app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class NewsTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    @Test
    public void newsListOpensAnArticleAndBackReturnsToTheList() throws Exception {
        MidletHarness.tapTouchBar(2, 5);
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.waitForText("ago");
        NewsItem[] headlines = MidletHarness.pages().indexList.getEntries();
        assertTrue(headlines.length > 1);
        // indexOf > 0 also requires text, such as the page heading, before the title of headline
        // 1.
        assertTrue(MidletHarness.texts().indexOf(headlines[1].getTitle()) > 0);

        // DOWN then FIRE opens headline 1, so newsIndex must be 1.
        MidletHarness.press(MidletHarness.DOWN);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForPage(NewsScreen.class);
        assertEquals(1, PageManager.newsIndex);
        NewsArticle article = MidletHarness.pages().article;
        String texts = MidletHarness.texts();
        assertTrue(texts, texts.startsWith("News\n" + headlines[1].getTitle() + "\n"));
        assertTrue(texts, article.getText().length() > 0 && texts.indexOf(article.getText()) > 0);
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() throws Exception {
                for (int i = 0; i < MidletHarness.rows().size(); i++) {
                    if (MidletHarness.rows().elementAt(i) instanceof NewsImageItem && ((Widget) MidletHarness.rows().elementAt(i)).image == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        // The wait ends when every picture row has its image; the sleep then lets the rows settle
        // before their bounds are read.
        Thread.sleep(400);
        int pictures = 0;
        int below = 0;
        // Pictures must keep screen order without overlap: each top must be at or below the
        // previous picture's bottom, kept in below.
        for (int i = 0; i < MidletHarness.rows().size(); i++) {
            if (MidletHarness.rows().elementAt(i) instanceof NewsImageItem) {
                Rect place = ((Widget) MidletHarness.rows().elementAt(i)).bounds;
                assertTrue(place.y + " above " + below, place.y >= below);
                below = place.y + place.height;
                pictures++;
            }
        }
        assertEquals(article.getItems().length, pictures);

        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.waitForText("ago");
        // A list reply without its entries array lists nothing and clears the loading box.
        GameEngine2.setLoading(true);
        // The reply goes straight to the page as its "newslist" property, with no request; loading
        // is set just before, so the assertion shows the page cleared it.
        MidletHarness.page().setProperty("newslist", new JsonObject("{'clazz':'AfpNewsIndexs'}"));
        assertFalse(GameEngine2.isLoading());
    }

    @Test
    public void homeHeadlineOpensItsArticle() throws Exception {
        MidletHarness.goHome();
        MidletHarness.press(MidletHarness.DOWN);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForPage(NewsScreen.class);
        assertEquals(0, PageManager.newsIndex);
        String title = MidletHarness.pages().indexList.getEntries()[0].getTitle();
        assertTrue(MidletHarness.texts().startsWith("News\n" + title + "\n"));
    }

    /** An article's text wraps in a column narrower than a letter, and a small GIF decodes. */
    @Test(timeout = 30000)
    public void narrowColumnsWrapAndSmallGifsDecode() throws Exception {
        ValueHolder font = GameEngine2.defaultFont;
        // A column exactly one 'W' wide must split "WW" into two lines.
        assertEquals(2, Localization.wrapText("WW", font, font.charWidth('W')).size());
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // A blank 16x16 indexed image written by ImageIO gives a one-frame GIF to decode.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        GifDecoder decoder = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoder.read(new ByteArrayInputStream(gif.toByteArray())));
        assertEquals(1, decoder.getFrameCount());
    }
}
