package unnamed;

import java.util.Hashtable;

/**
 * Lists the pairings that get the first channel string; every other pairing gets the second.
 */
public final class MatchChannels {
    private String homeCode;
    private String awayCode;
    private static Hashtable channelsByMatch = new Hashtable();

    static {
        MatchChannels matches = new MatchChannels();
        matches.homeCode = "MEX";
        matches.awayCode = "URU";
        MatchChannels match1 = matches;
        matches = new MatchChannels();
        matches.homeCode = "NGA";
        matches.awayCode = "KOR";
        MatchChannels match2 = matches;
        matches = new MatchChannels();
        matches.homeCode = "USA";
        matches.awayCode = "ALG";
        MatchChannels match3 = matches;
        matches = new MatchChannels();
        matches.homeCode = "AUS";
        matches.awayCode = "SRB";
        MatchChannels match4 = matches;
        matches = new MatchChannels();
        matches.homeCode = "PAR";
        matches.awayCode = "NZL";
        MatchChannels match5 = matches;
        matches = new MatchChannels();
        matches.homeCode = "DEN";
        matches.awayCode = "JPN";
        MatchChannels match6 = matches;
        matches = new MatchChannels();
        matches.homeCode = "PRK";
        matches.awayCode = "CIV";
        MatchChannels match7 = matches;
        matches = new MatchChannels();
        matches.homeCode = "SUI";
        matches.awayCode = "HON";
        MatchChannels match8 = matches;
        // The key is the home code followed directly by the away code, for example "MEX" and "URU"
        // give "MEXURU".
        channelsByMatch.put(String.valueOf(match1.homeCode).concat(String.valueOf(match1.awayCode)), match1);
        channelsByMatch.put(String.valueOf(match2.homeCode).concat(String.valueOf(match2.awayCode)), match2);
        channelsByMatch.put(String.valueOf(match3.homeCode).concat(String.valueOf(match3.awayCode)), match3);
        channelsByMatch.put(String.valueOf(match4.homeCode).concat(String.valueOf(match4.awayCode)), match4);
        channelsByMatch.put(String.valueOf(match5.homeCode).concat(String.valueOf(match5.awayCode)), match5);
        channelsByMatch.put(String.valueOf(match6.homeCode).concat(String.valueOf(match6.awayCode)), match6);
        channelsByMatch.put(String.valueOf(match7.homeCode).concat(String.valueOf(match7.awayCode)), match7);
        channelsByMatch.put(String.valueOf(match8.homeCode).concat(String.valueOf(match8.awayCode)), match8);
    }

    /**
     * Expects the same concatenated key; an unknown or differently ordered pair falls through to
     * the default string.
     */
    public static String channelFor(String match) {
        if (channelsByMatch.get(match) != null) {
            // Only the eight pairings stored above reach this return.
            return "Astro Ch 806/ Ch 826";
        }
        return "Astro Ch 805/ Ch 825";
    }
}
