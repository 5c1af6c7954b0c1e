/*
 * Static front end to android.util.Log. setup stores a base tag and a silence flag, and every log
 * method checks the flag before writing. Only logInfo takes a sub-tag; the other methods build
 * their tag with nullTag. setup must run before the first unsilenced log call, since buildTag
 * reads the length of tag.
 */
package intro.videomaker.videoeditor.intromaker.app.zenutilis;

import android.util.Log;

/** 
 * Logger that prefixes tags with "slogger/" and can be silenced. 
 *  
 */
public class SLogger {
	private static String tag;
	/**
	 * Logging is on until setup passes true.
	 */
	private static boolean silenced = false;

	public static void setup(String loggerTag, boolean logSilence) {
		tag = loggerTag;
		silenced = logSilence;
	}
	
	public static void logInfo(String subTag, String message) {
		if (!isSilenced()) {
			Log.i(buildTag(subTag), message);
		}
	}
	
	public static void logVerbose(String message) {
		if (!isSilenced()) {
			Log.v(buildTag(null), message);
		}
	}
	
	public static void logVerboseFormat(String message, Object... args) {
		if (!isSilenced()) {
			// Formatting happens inside the check, so silenced calls never run String.format.
			Log.v(buildTag(null), String.format(message, args));
		}
	}

	public static void logDebug(String message) {
		if (!isSilenced()) {
			Log.d(buildTag(null), message);
		}
	}
	
	public static void logInfoMessage(String message) {
		if (!isSilenced()) {
			Log.i(buildTag(null), message);
		}
	}
	
	public static void logInfoFormat(String message, Object... args) {
		if (!isSilenced()) {
			Log.i(buildTag(null), String.format(message, args));
		}
	}
	
	public static void logWarnFormat(String message, Object... args) {
		if (!isSilenced()) {
			Log.w(buildTag(null), String.format(message, args));
		}
	}
	
	public static void logErrorFormat(String message, Object... args) {
		if (!isSilenced()) {
			Log.e(buildTag(null), String.format(message, args));
		}
	}
	
	public static boolean isSilenced() {
		return silenced;
	}
	
	private static String buildTag(String subTag) {
		// The capacity is only a presize covering the prefix, the tag and a sub-tag of up to 32
		// characters.
		StringBuilder builder = new StringBuilder(32 + "slogger/".length() + tag.length());
		builder.append("slogger/").append(tag).append("/");
		// With setup("App", false), logInfo("Net", …) logs under "slogger/App/Net" and logDebug
		// logs under "slogger/App/nullTag".
		builder.append(subTag != null ? subTag : "nullTag");
		return builder.toString();
	}
}
