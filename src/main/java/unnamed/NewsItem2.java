/*
 * Keeps a news JSON object's visual image URL and content; a PageException on any read, including
 * the two whose results are dropped, leaves the later fields null.
 */
package unnamed;

public final class NewsItem2
{
    private String imageUrl;
    private String content;

    public NewsItem2(JsonObject json)
    {
        try
        {
            json.getString("clazz");
            json.getString("imgThumbnailURL");
            this.imageUrl = json.getString("imgVisuURL");
            this.content = json.getString("newsContent");
        }
        catch (PageException e)
        {
            e.printStackTrace();
        }
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final String getContent()
    {
        // The cleaned text is stored back, so later calls repeat the replacement on text that is
        // already cleaned.
        this.content = Localization.replaceAll(this.content, "<br />", " ");
        return content;
    }
}
