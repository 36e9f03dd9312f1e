package unnamed;

public final class ApiConfig {
	/**
	 * Mutable static, so the feed address can be replaced at run time.
	 */
	public static String feedUrl = "http://feed.example/wc2010.stats.server/mobileObjectFeed.action";
}
