/*
 * Maps string team ids to a pair of XML file names, one gene file and one fiche file. The pairs
 * are held in a static Hashtable that the static initializer fills with 32 fixed entries when the
 * class loads. Each entry is an instance of this class used as a record. The two static getters
 * look up an id and return the matching file name, or an empty string when the id is absent. No
 * code in the class adds, removes or changes entries after loading.
 */
package unnamed;

import java.util.Hashtable;

public final class TeamFileRegistry {

	/**
	 * Key under which the entry is stored; set only in the static initializer and read only by the
	 * put calls.
	 */
	private String teamId;
	/**
	 * File name that getGeneFile returns for this entry.
	 */
	private String geneFile;
	/**
	 * File name that getFicheFile returns; in every entry the fiche and gene names share the same
	 * number.
	 */
	private String ficheFile;
	
	// team id -> entry holding the team's XML file names
	private static Hashtable registry = new Hashtable();
	
	static {
	
		// The id and the number inside the file names differ, e.g. id "219" maps to files numbered
		// 2067, so a lookup must use the id string, never the file number.
		final TeamFileRegistry team219 = new TeamFileRegistry();
		team219.teamId = "219";
		team219.ficheFile = "wc2010-team-2067-fiche-en.xml";
		team219.geneFile = "wc2010-team-2067-gene-en.xml";

		final TeamFileRegistry team190 = new TeamFileRegistry();
		team190.teamId = "190";
		team190.ficheFile = "wc2010-team-2071-fiche-en.xml";
		team190.geneFile = "wc2010-team-2071-gene-en.xml";

		final TeamFileRegistry team227 = new TeamFileRegistry();
		team227.teamId = "227";
		team227.ficheFile = "wc2010-team-2075-fiche-en.xml";
		team227.geneFile = "wc2010-team-2075-gene-en.xml";

		final TeamFileRegistry team192 = new TeamFileRegistry();
		team192.teamId = "192";
		team192.ficheFile = "wc2010-team-2090-fiche-en.xml";
		team192.geneFile = "wc2010-team-2090-gene-en.xml";

		final TeamFileRegistry team220 = new TeamFileRegistry();
		team220.teamId = "220";
		team220.ficheFile = "wc2010-team-2103-fiche-en.xml";
		team220.geneFile = "wc2010-team-2103-gene-en.xml";

		final TeamFileRegistry team194 = new TeamFileRegistry();
		team194.teamId = "194";
		team194.ficheFile = "wc2010-team-2100-fiche-en.xml";
		team194.geneFile = "wc2010-team-2100-gene-en.xml";

		final TeamFileRegistry team241 = new TeamFileRegistry();
		team241.teamId = "241";
		team241.ficheFile = "wc2010-team-2111-fiche-en.xml";
		team241.geneFile = "wc2010-team-2111-gene-en.xml";

		final TeamFileRegistry team243 = new TeamFileRegistry();
		team243.teamId = "243";
		team243.ficheFile = "wc2010-team-2303-fiche-en.xml";
		team243.geneFile = "wc2010-team-2303-gene-en.xml";

		final TeamFileRegistry team244 = new TeamFileRegistry();
		team244.teamId = "244";
		team244.ficheFile = "wc2010-team-2122-fiche-en.xml";
		team244.geneFile = "wc2010-team-2122-gene-en.xml";

		final TeamFileRegistry team245 = new TeamFileRegistry();
		team245.teamId = "245";
		team245.ficheFile = "wc2010-team-2128-fiche-en.xml";
		team245.geneFile = "wc2010-team-2128-gene-en.xml";

		final TeamFileRegistry team625 = new TeamFileRegistry();
		team625.teamId = "625";
		team625.ficheFile = "wc2010-team-2129-fiche-en.xml";
		team625.geneFile = "wc2010-team-2129-gene-en.xml";

		final TeamFileRegistry team274 = new TeamFileRegistry();
		team274.teamId = "274";
		team274.ficheFile = "wc2010-team-2130-fiche-en.xml";
		team274.geneFile = "wc2010-team-2130-gene-en.xml";

		final TeamFileRegistry team184 = new TeamFileRegistry();
		team184.teamId = "184";
		team184.ficheFile = "wc2010-team-2138-fiche-en.xml";
		team184.geneFile = "wc2010-team-2138-gene-en.xml";

		final TeamFileRegistry team249 = new TeamFileRegistry();
		team249.teamId = "249";
		team249.ficheFile = "wc2010-team-2149-fiche-en.xml";
		team249.geneFile = "wc2010-team-2149-gene-en.xml";

		final TeamFileRegistry team615 = new TeamFileRegistry();
		team615.teamId = "615";
		team615.ficheFile = "wc2010-team-2102-fiche-en.xml";
		team615.geneFile = "wc2010-team-2102-gene-en.xml";

		final TeamFileRegistry team231 = new TeamFileRegistry();
		team231.teamId = "231";
		team231.ficheFile = "wc2010-team-2153-fiche-en.xml";
		team231.geneFile = "wc2010-team-2153-gene-en.xml";

		final TeamFileRegistry team186 = new TeamFileRegistry();
		team186.teamId = "186";
		team186.ficheFile = "wc2010-team-2175-fiche-en.xml";
		team186.geneFile = "wc2010-team-2175-gene-en.xml";

		final TeamFileRegistry team250 = new TeamFileRegistry();
		team250.teamId = "250";
		team250.ficheFile = "wc2010-team-2187-fiche-en.xml";
		team250.geneFile = "wc2010-team-2187-gene-en.xml";

		final TeamFileRegistry team228 = new TeamFileRegistry();
		team228.teamId = "228";
		team228.ficheFile = "wc2010-team-2192-fiche-en.xml";
		team228.geneFile = "wc2010-team-2192-gene-en.xml";

		final TeamFileRegistry team223 = new TeamFileRegistry();
		team223.teamId = "223";
		team223.ficheFile = "wc2010-team-2189-fiche-en.xml";
		team223.geneFile = "wc2010-team-2189-gene-en.xml";

		final TeamFileRegistry team233 = new TeamFileRegistry();
		team233.teamId = "233";
		team233.ficheFile = "wc2010-team-2202-fiche-en.xml";
		team233.geneFile = "wc2010-team-2202-gene-en.xml";

		final TeamFileRegistry team197 = new TeamFileRegistry();
		team197.teamId = "197";
		team197.ficheFile = "wc2010-team-2196-fiche-en.xml";
		team197.geneFile = "wc2010-team-2196-gene-en.xml";

		final TeamFileRegistry team253 = new TeamFileRegistry();
		team253.teamId = "253";
		team253.ficheFile = "wc2010-team-2201-fiche-en.xml";
		team253.geneFile = "wc2010-team-2201-gene-en.xml";

		final TeamFileRegistry team1249 = new TeamFileRegistry();
		team1249.teamId = "1249";
		team1249.ficheFile = "wc2010-team-2332-fiche-en.xml";
		team1249.geneFile = "wc2010-team-2332-gene-en.xml";

		final TeamFileRegistry team609 = new TeamFileRegistry();
		team609.teamId = "609";
		team609.ficheFile = "wc2010-team-2222-fiche-en.xml";
		team609.geneFile = "wc2010-team-2222-gene-en.xml";

		final TeamFileRegistry team277 = new TeamFileRegistry();
		team277.teamId = "277";
		team277.ficheFile = "wc2010-team-2214-fiche-en.xml";
		team277.geneFile = "wc2010-team-2214-gene-en.xml";

		final TeamFileRegistry team224 = new TeamFileRegistry();
		team224.teamId = "224";
		team224.ficheFile = "wc2010-team-2206-fiche-en.xml";
		team224.geneFile = "wc2010-team-2206-gene-en.xml";

		final TeamFileRegistry team235 = new TeamFileRegistry();
		team235.teamId = "235";
		team235.ficheFile = "wc2010-team-2157-fiche-en.xml";
		team235.geneFile = "wc2010-team-2157-gene-en.xml";

		final TeamFileRegistry team257 = new TeamFileRegistry();
		team257.teamId = "257";
		team257.ficheFile = "wc2010-team-2117-fiche-en.xml";
		team257.geneFile = "wc2010-team-2117-gene-en.xml";

		final TeamFileRegistry team259 = new TeamFileRegistry();
		team259.teamId = "259";
		team259.ficheFile = "wc2010-team-2220-fiche-en.xml";
		team259.geneFile = "wc2010-team-2220-gene-en.xml";

		final TeamFileRegistry team188 = new TeamFileRegistry();
		team188.teamId = "188";
		team188.ficheFile = "wc2010-team-2240-fiche-en.xml";
		team188.geneFile = "wc2010-team-2240-gene-en.xml";

		final TeamFileRegistry team199 = new TeamFileRegistry();
		team199.teamId = "199";
		team199.ficheFile = "wc2010-team-2239-fiche-en.xml";
		team199.geneFile = "wc2010-team-2239-gene-en.xml";
		
		// Keys are the teamId strings, so a later lookup must pass an equal String: "0219" or an
		// Integer 219 finds nothing.
		registry.put(team219.teamId, team219);
		registry.put(team190.teamId, team190);
		registry.put(team227.teamId, team227);
		registry.put(team192.teamId, team192);
		// Put order differs from the creation order above (199 is created last but put fifth);
		// this has no effect because every id is distinct, so no put overwrites another.
		registry.put(team199.teamId, team199);
		registry.put(team220.teamId, team220);
		registry.put(team194.teamId, team194);
		registry.put(team241.teamId, team241);
		registry.put(team243.teamId, team243);
		registry.put(team244.teamId, team244);
		registry.put(team245.teamId, team245);
		registry.put(team625.teamId, team625);
		registry.put(team274.teamId, team274);
		registry.put(team184.teamId, team184);
		registry.put(team249.teamId, team249);
		registry.put(team615.teamId, team615);
		registry.put(team231.teamId, team231);
		registry.put(team186.teamId, team186);
		registry.put(team259.teamId, team259);
		registry.put(team250.teamId, team250);
		registry.put(team228.teamId, team228);
		registry.put(team223.teamId, team223);
		registry.put(team233.teamId, team233);
		registry.put(team197.teamId, team197);
		registry.put(team253.teamId, team253);
		registry.put(team188.teamId, team188);
		registry.put(team1249.teamId, team1249);
		registry.put(team609.teamId, team609);
		registry.put(team277.teamId, team277);
		registry.put(team224.teamId, team224);
		registry.put(team235.teamId, team235);
		// After this last put the table holds 32 entries, one per block above; a new team needs
		// both a block and a put to be found.
		registry.put(team257.teamId, team257);
	}
		
	/**
	 * Returns the gene file name for id, or an empty string when id is not a registered key; a
	 * null id makes Hashtable.get throw NullPointerException.
	 */
	public static String getGeneFile(String id) {
		// The raw Hashtable returns Object, so the cast relies on the static initializer having
		// stored only TeamFileRegistry values.
		TeamFileRegistry entry = (TeamFileRegistry) registry.get(id);
		if (entry != null) {
			// Every registered entry has a non-null geneFile, so a hit never returns null.
			return entry.geneFile;
		}
		// Returning an empty string rather than null means a caller that concatenates the result
		// into a path gets no NullPointerException, but it must test the length to tell a miss
		// from a hit.
		return "";
	}
	
	/**
	 * Same lookup as getGeneFile but returns the fiche file, e.g. "190" gives
	 * wc2010-team-2071-fiche-en.xml; an unknown id gives an empty string and a null id throws.
	 */
	public static String getFicheFile(String id) {
		TeamFileRegistry entry = (TeamFileRegistry) registry.get(id);
		if (entry != null) {
			return entry.ficheFile;
		}
		return "";
	}
}
