/*
 * Fills a fixed log template by passing it through each placeholder in list order, each one
 * working on the previous result. placeholders must be set before flatten, or the loop throws
 * NullPointerException.
 */
package app.log.format;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class LogFlattener {

	/** Matches a {...} token. */
	public static final Pattern placeholderPattern = Pattern.compile("\\{([^{}]*)\\}");

	public ArrayList placeholders;

	public LogFlattener() {
	}

	public final String flatten(long timestamp, String tag) {
		String result = "{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}";
		for (Placeholder pattern : (ArrayList<Placeholder>) placeholders) {
			result = pattern.replace(timestamp, result, tag);
		}

		return result;
	}
}
