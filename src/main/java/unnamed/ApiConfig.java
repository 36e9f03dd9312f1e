package unnamed;

public final class ApiConfig {
	/**
	 * Mutable static, so the feed address can be replaced at run time.
	 */
	public static String feedUrl = "http://feed.example/wc2010.stats.server/mobileObjectFeed.action";

	static {
		// A "feed.url" system property, when set at start, replaces the address above.
		String setting = System.getProperty("feed.url");
		if (setting != null) {
			feedUrl = setting;
		}
	}
}
