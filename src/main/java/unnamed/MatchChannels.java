/*
 * Maps a match key, made by joining a home and an away three-letter code, to one of two fixed
 * channel strings. A static block builds eight pairings once, when the class loads, and stores
 * them in a shared table keyed by the joined codes. channelFor only checks whether its key is
 * present.
 */
package unnamed;

import java.util.Hashtable;

public final class MatchChannels {
    private String homeCode;
    private String awayCode;
    /**
     * Only whether a key is present is ever checked; the stored objects serve as markers.
     */
    private static Hashtable firstChannelPairings = new Hashtable();

    static {
        MatchChannels match1 = new MatchChannels();
        match1.homeCode = "MEX";
        match1.awayCode = "URU";
        MatchChannels match2 = new MatchChannels();
        match2.homeCode = "NGA";
        match2.awayCode = "KOR";
        MatchChannels match3 = new MatchChannels();
        match3.homeCode = "USA";
        match3.awayCode = "ALG";
        MatchChannels match4 = new MatchChannels();
        match4.homeCode = "AUS";
        match4.awayCode = "SRB";
        MatchChannels match5 = new MatchChannels();
        match5.homeCode = "PAR";
        match5.awayCode = "NZL";
        MatchChannels match6 = new MatchChannels();
        match6.homeCode = "DEN";
        match6.awayCode = "JPN";
        MatchChannels match7 = new MatchChannels();
        match7.homeCode = "PRK";
        match7.awayCode = "CIV";
        MatchChannels match8 = new MatchChannels();
        match8.homeCode = "SUI";
        match8.awayCode = "HON";
        // Keys are the home code followed by the away code with no separator, so "MEXURU" is
        // stored but "URUMEX" is not.
        firstChannelPairings.put(match1.homeCode + match1.awayCode, match1);
        firstChannelPairings.put(match2.homeCode + match2.awayCode, match2);
        firstChannelPairings.put(match3.homeCode + match3.awayCode, match3);
        firstChannelPairings.put(match4.homeCode + match4.awayCode, match4);
        firstChannelPairings.put(match5.homeCode + match5.awayCode, match5);
        firstChannelPairings.put(match6.homeCode + match6.awayCode, match6);
        firstChannelPairings.put(match7.homeCode + match7.awayCode, match7);
        firstChannelPairings.put(match8.homeCode + match8.awayCode, match8);
    }

    /**
     * For example, "USAALG" returns the first string, while "ALGUSA" or any other key not in the
     * table returns the second.
     */
    public static String channelFor(String pairingKey) {
        if (firstChannelPairings.get(pairingKey) != null) {
            return "Astro Ch 806/ Ch 826";
        }
        return "Astro Ch 805/ Ch 825";
    }
}
