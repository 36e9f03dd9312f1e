/*
 * Wraps one match read from a JsonObject: the constructor keeps eight string fields, and three
 * formatters turn the stored match time into display text. getCountdown, getFormattedDateTime and
 * getShortDate each re-parse matchTime through DateUtil.parseIsoDate on every call, so they depend
 * on the constructor having stored it. Calendar fields are read in the device's default time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class MatchInfo {
  
    public MatchInfo(JsonObject json) {
        // All reads share one try block, so the first PageException skips every later assignment
        // and leaves those fields null. The reads whose result is discarded can still raise it.
        try {
			json.getString("clazz");
			matchId = json.getString("matchId");
			matchTime = json.getString("matchTimeZoneDate");
			json.getString("matchLocalDate");
			json.getString("gameType");
			status = json.getString("matchStatus");
			json.getString("stadiumName");
			json.getString("stadiumCity");
			json.getString("homeTeamId");
			homeAlias = json.getString("homeTeamAlias");
			json.getString("homeTeamName");
			homeScore = json.getString("homeTeamScore");
			json.getString("visitingTeamId");
			visitingAlias = json.getString("visitingTeamAlias");
			json.getString("visitingTeamName");
			visitingScore = json.getString("visitingTeamScore");
			period = json.getString("matchPeriod");
			json.getString("matchMinutes");
			json.getString("matchNumber");
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public String getMatchId() {
        return matchId;
    }

    public String getStatus() {
        return status;
    }

    public String getHomeAlias() {
        return homeAlias;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getVisitingAlias() {
        return visitingAlias;
    }

    public String getVisitingScore() {
        return visitingScore;
    }

    public String getPeriod() {
        return period;
    }
    
    public String getCountdown() {
        String utc = matchTime;
        Calendar calendar = Calendar.getInstance();
		    Date now = calendar.getTime();      
        long nowTime = now.getTime();
        Date matchDate = DateUtil.parseIsoDate(utc);
		    long matchTimestamp = matchDate.getTime();
        long timeRemaining = matchTimestamp - nowTime;
        String countdown;
        // A match time already in the past gives the fixed message. A remaining time of exactly
        // zero falls through to the D H M S string.
        if (timeRemaining < 0) {
			      countdown = "Game will begin shortly.";
		    }
		    else {
        countdown = DateUtil.toDays(timeRemaining) + "D " + DateUtil.toHours(timeRemaining) + "H " + DateUtil.toMinutes(timeRemaining) + "M " + DateUtil.toSeconds(timeRemaining) + "S";
        }

        return countdown;
    }
    
    public String getFormattedDateTime() {
        String utc = matchTime;
        Date parsed = DateUtil.parseIsoDate(utc);
        StringBuffer buffer = new StringBuffer(String.valueOf(DateUtil.formatDayOfMonth(parsed)));
        buffer.append(" ");
        buffer.append(DateUtil.formatMonth(parsed));
        buffer.append(" ");
      	Calendar yearCalendar = Calendar.getInstance();
		    yearCalendar.setTime(parsed);
        String year = String.valueOf(yearCalendar.get(Calendar.YEAR));
        buffer.append(year);
        buffer.append("-");
		    Calendar clockCalendar = Calendar.getInstance();
        clockCalendar.setTime(parsed);
        String clock = String.valueOf(clockCalendar.get(Calendar.MINUTE));
        // Only the minutes get a leading zero: minute 5 at hour 9 gives "9:05" and minute 30 gives
        // "9:30", so the text after the year reads "-9:05".
        if (clock.length() < 2) {
            clock = clockCalendar.get(Calendar.HOUR_OF_DAY) + ":" + "0" + clockCalendar.get(Calendar.MINUTE);
        }
        else {
            clock = clockCalendar.get(Calendar.HOUR_OF_DAY) + ":" + clockCalendar.get(Calendar.MINUTE); 
        }
        buffer.append(clock);
        return buffer.toString();
    }
    
     public String getShortDate() {
        String utc = matchTime;
        Date parsed = DateUtil.parseIsoDate(utc);
        // Day and month are joined by a comma with no space and no year, unlike
        // getFormattedDateTime.
        StringBuffer buffer = new StringBuffer(String.valueOf(DateUtil.formatDayOfMonth(parsed)));
        buffer.append(",");
        buffer.append(DateUtil.formatMonth(parsed));
        return buffer.toString();
    }

    private String matchId;
    private String matchTime;
    private String status;
    private String homeAlias;
    private String homeScore;
    private String visitingAlias;
    private String visitingScore;
    private String period;
}
