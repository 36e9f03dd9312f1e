package unnamed;

import java.util.Hashtable;

/**
 * Lists the pairings that get the first channel string; every other pairing gets the second.
 */
public final class MatchChannels {
    private String homeCode;
    private String awayCode;
    private static Hashtable firstChannelPairings = new Hashtable();

    static {
        MatchChannels pairing = new MatchChannels();
        pairing.homeCode = "MEX";
        pairing.awayCode = "URU";
        MatchChannels match1 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "NGA";
        pairing.awayCode = "KOR";
        MatchChannels match2 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "USA";
        pairing.awayCode = "ALG";
        MatchChannels match3 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "AUS";
        pairing.awayCode = "SRB";
        MatchChannels match4 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "PAR";
        pairing.awayCode = "NZL";
        MatchChannels match5 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "DEN";
        pairing.awayCode = "JPN";
        MatchChannels match6 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "PRK";
        pairing.awayCode = "CIV";
        MatchChannels match7 = pairing;
        pairing = new MatchChannels();
        pairing.homeCode = "SUI";
        pairing.awayCode = "HON";
        MatchChannels match8 = pairing;
        // The key is the home code followed directly by the away code, for example "MEX" and "URU"
        // give "MEXURU".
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
     * Expects the same concatenated key; an unknown or differently ordered pair falls through to
     * the default string.
     */
    public static String channelFor(String pairingKey) {
        if (firstChannelPairings.get(pairingKey) != null) {
            // Only the eight pairings stored above reach this return.
            return "Astro Ch 806/ Ch 826";
        }
        return "Astro Ch 805/ Ch 825";
    }
}
