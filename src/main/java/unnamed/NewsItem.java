/*
 * Wraps one news entry read from a JSON object and turns its date into a short age text for
 * display. The constructor keeps four fields, and getTimeAgo compares the stored date with the
 * current clock.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class NewsItem
{

    public final String getNewsItemId()
    {
        return newsItemId;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getPreviewImageUrl()
    {
        return previewImageUrl;
    }

    public NewsItem(JsonObject json)
    {
        // A PageException from any lookup, including those whose results are dropped, skips the
        // lookups after it and leaves later fields null.
        try
        {
            json.getString("clazz");
            newsItemId = json.getString("newsItemId");
            mobileNewsDate = json.getString("mobileNewsDate");
            json.getString("newsPeriod");
            title = json.getString("newsTitle");
            previewImageUrl = json.getString("previewImageURL");
            json.getString("ofInterestTo");
            json.getString("propNewsType");
        }
        catch (PageException e)
        {
            e.printStackTrace();
        }
    }

    public final String getTimeAgo()
    {
        String newsDate = mobileNewsDate;
        String text = "";
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // A negative elapsed time, meaning a date in the future, gives "Live...". Otherwise days
        // and hours are shown when there are days, and hours and minutes when there are not. With
        // toDays 1 and toHours 3 the text is "1 Day 3 Hours ago", and when every count is zero it
        // is just "ago".
        long elapsed = date.getTime() - DateUtil.parseIsoDate(newsDate).getTime();
        if (elapsed < 0L)
        {
            text = "Live...";
        } else
        {
            if (DateUtil.toDays(elapsed) > 0)
            {
                text = text + DateUtil.toDays(elapsed) + " Day ";
                if (DateUtil.toHours(elapsed) > 0)
                    text = text + DateUtil.toHours(elapsed) + " Hours ";
            } else
            {
                if (DateUtil.toHours(elapsed) > 0)
                    text = text + DateUtil.toHours(elapsed) + " Hours ";
                if (DateUtil.toMinutes(elapsed) > 0)
                    text = text + DateUtil.toMinutes(elapsed) + " Mins ";
            }
            text = text + "ago";
        }
        return text;
    }

    private String newsItemId;
    private String mobileNewsDate;
    private String title;
    private String previewImageUrl;
}
