package jp.co.galterix.android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageFormatter {

	/**
	 * Only digits in braces count, so "{a}" or "{ 1}" stays in the text as written.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");
	
	/**
	 * Puts args[i] in place of each {i}, in one pass, so an argument is never formatted itself.
	 */
	public static String format(String format, String[] args) {
		Matcher matcher = PLACEHOLDER.matcher(format);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			// "{1}" with one argument throws ArrayIndexOutOfBoundsException; a null argument is
			// written as "null".
			String arg = String.valueOf(args[Integer.parseInt(matcher.group(1))]);
			// Quoted so a $ or \ in the argument is copied as is, not read as a group reference.
			matcher.appendReplacement(result, Matcher.quoteReplacement(arg));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
