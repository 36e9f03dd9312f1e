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

    /**
     * A missing key stops parsing at that point, and any field not yet read stays null.
     */
    public NewsItem(JsonObject jsonobject)
    {
        try
        {
            jsonobject.getString("clazz");
            newsItemId = jsonobject.getString("newsItemId");
            mobileNewsDate = jsonobject.getString("mobileNewsDate");
            jsonobject.getString("newsPeriod");
            title = jsonobject.getString("newsTitle");
            previewImageUrl = jsonobject.getString("previewImageURL");
            jsonobject.getString("ofInterestTo");
            jsonobject.getString("propNewsType");
        }
        catch (PageException pageexception)
        {
            pageexception.printStackTrace();
        }
    }

    /**
     * A date in the future gives "Live...". The result needs mobileNewsDate to have been parsed.
     */
    public final String getTimeAgo()
    {
        String s = mobileNewsDate;
        String s1 = "";
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        long l = date.getTime() - DateUtil.parseIsoDate(s).getTime();
        if (l < 0L)
        {
            s1 = "Live...";
        } else
        {
            // With at least a day elapsed, only days and hours are shown. Otherwise hours and
            // minutes are shown, and if every unit is zero the text is just "ago".
            if (DateUtil.toDays(l) > 0)
            {
                s1 = (new StringBuffer()).append(s1).append(DateUtil.toDays(l)).append(" Day ").toString();
                if (DateUtil.toHours(l) > 0)
                    s1 = (new StringBuffer()).append(s1).append(DateUtil.toHours(l)).append(" Hours ").toString();
            } else
            {
                if (DateUtil.toHours(l) > 0)
                    s1 = (new StringBuffer()).append(s1).append(DateUtil.toHours(l)).append(" Hours ").toString();
                if (DateUtil.toMinutes(l) > 0)
                    s1 = (new StringBuffer()).append(s1).append(DateUtil.toMinutes(l)).append(" Mins ").toString();
            }
            s1 = (new StringBuffer()).append(s1).append("ago").toString();
        }
        return s1;
    }

    private String newsItemId;
    private String mobileNewsDate;
    private String title;
    private String previewImageUrl;
}
