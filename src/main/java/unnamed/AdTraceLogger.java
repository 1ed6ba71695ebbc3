/*
 * Debug-only tracing for ad loading, configuration and device checks. Every public method first
 * asks AppContext.isDebug() and returns without logging when it is false; otherwise it builds a
 * message from decoded text and caller values and writes it through Logger3.info or Logger3.error.
 * The one piece of shared state is reportedIds, which logAdOnce creates lazily and uses to log
 * each request name at most once. logDeviceInfo also schedules two later checks through
 * TaskRunner. Each method times its own body and prints the elapsed milliseconds only past a fixed
 * threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdTraceLogger
{

	// Request ids that have already been logged once
	public static HashSet<String> reportedIds;

	public static void logMessage(String message)
	{
		// Every method repeats this pattern: it takes an entry timestamp and, before each return,
		// prints the elapsed milliseconds to standard output only when they exceed the threshold
		// compared below.
		final long startTime = System.currentTimeMillis();

		// When debug is off, the method only runs the timing check and returns, so callers can
		// invoke it unconditionally.
		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Info-level line with the caller's message placed between a decoded prefix and suffix.
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logEmpty()
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Logs fixed decoded text only; nothing from the caller goes into it.
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logAdOnce(AdRequest request)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Lazy creation happens after the debug check, so calls with debug off leave the set null.
		if (reportedIds == null)
		{
			reportedIds = new HashSet<>();
		}
		// A null request skips both the duplicate check and the log line, but the method still
		// falls through to the timing check.
		if (request != null)
		{
			// Duplicate suppression: if logAdOnce is called twice for requests named "x", the
			// first call adds "x" and logs, and the second finds "x" and returns early.
			if (reportedIds.contains(request.getName()))
			{
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1733451966137L)
				{
					System.out.println(elapsed + "");
				}
				return;
			}
			// The name is recorded before the cache lookup and the log call.
			reportedIds.add(request.getName());
			AdCache.CachedAd cachedAd = AdCache.getCachedAd(request.getName());
			// Logs the cached ad's id when AdCache has an entry for this name; otherwise it
			// repeats the request name in that slot.
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getName() + StringDecoder.decode("") + (cachedAd != null ? cachedAd.getId() : request.getName()));
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logTagged(String tag)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Same shape as logMessage, but with the tag between the decoded prefix and suffix.
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode(""));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logWithRequest(String message, AdError2 error)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// The error's code and message are appended only for a non-null error; a null error adds
		// an empty string, so the line ends after the message.
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode("") + (error != null ? StringDecoder.decode("") + error.getCode() + StringDecoder.decode("") + error.getMessage() : ""));
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logErrorCode(int code, String message, boolean isWarning, boolean isCountFailure)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966136L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Only codes 5, 6, 7, 10, 10029 and 10030 get a decoded annotation placed right after the
		// code; any other code leaves str empty.
		String str = "";
		if (5 == code)
		{
			str = StringDecoder.decode("");
		} else if (6 == code)
		{
			str = StringDecoder.decode("");
		} else if (7 == code)
		{
			str = StringDecoder.decode("");
		} else if (10 == code)
		{
			str = StringDecoder.decode("");
		} else if (10029 == code)
		{
			str = StringDecoder.decode("");
		} else if (10030 == code)
		{
			str = StringDecoder.decode("");
		}
		// Level selection: isWarning wins and gives error level even when isCountFailure is also
		// true; otherwise isCountFailure gives info level; neither flag gives error level. For
		// example, (true, true) logs an error and (false, true) logs info.
		if (isWarning)
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + code + str + StringDecoder.decode("") + message + StringDecoder.decode(""));
		} else if (isCountFailure)
		{
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + code + str + StringDecoder.decode("") + message + StringDecoder.decode(""));
		} else
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + code + str + StringDecoder.decode("") + message + StringDecoder.decode(""));
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966136L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logStatusCode(int code, String message)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		String str = "";
		// Only 183002 and 183004 add a suffix after the message. For 183002, the middle part
		// depends on whether the global config's retry count equals 1; any other code adds
		// nothing.
		switch (code)
		{
			case 183002:
				str = StringDecoder.decode("") + (AppContext.getConfig().getRetryCount() == 1 ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("");
				break;
			case 183004:
				str = StringDecoder.decode("");
				break;
		}
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + message + str);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logPositionEvent(String id, String eventName)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		String str = StringDecoder.decode("") + id + StringDecoder.decode("");
		// The strategy id is appended only when AdPositionCache holds a config for this id.
		PositionConfigBean positionConfigBean = AdPositionCache.getPositionConfig(id);
		if (positionConfigBean != null)
		{
			str += StringDecoder.decode("") + positionConfigBean.getStgId();
		}
		String string = str + StringDecoder.decode("") + eventName;
		// The substring tests run in order and the first matching group wins, so at most one
		// suffix is appended. eventName must not be null, because contains is called on it
		// directly.
		if (eventName.contains(StringDecoder.decode("")))
		{
			string += StringDecoder.decode("");
		} else if (eventName.contains(StringDecoder.decode("")) || eventName.contains(StringDecoder.decode("")) || eventName.contains(StringDecoder.decode("")))
		{
			string += StringDecoder.decode("");
		} else if (eventName.contains(StringDecoder.decode("")) || eventName.contains(StringDecoder.decode("")))
		{
			string += StringDecoder.decode("");
		} else if (eventName.contains(StringDecoder.decode("")))
		{
			string += StringDecoder.decode("");
		}
		Logger3.info(StringDecoder.decode(""), string);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logDeviceInfo(AdConfig3 config)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966136L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// A null config returns before anything is logged or scheduled.
		if (config == null)
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966136L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
		String str = StringDecoder.decode("") + (StringDecoder.decode(config.getRetryCount() == 1 ? "" : "")) + StringDecoder.decode(config.isFlagged() ? "" : "");
		// This line goes out at error level whenever the retry count is not 1 or the flag is set.
		// For example, retry count 2 and unflagged gives error; retry count 1 and unflagged gives
		// info.
		if (config.getRetryCount() != 1 || config.isFlagged())
		{
			Logger3.error(StringDecoder.decode(""), str + StringDecoder.decode(""));
		} else
		{
			Logger3.info(StringDecoder.decode(""), str);
		}
		String string = AppContext.getDeviceId();
		// The width goes first, then the device id. A trailing decoded note is added unless the id
		// equals a specific decoded value.
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + config.getWidth() + StringDecoder.decode("") + string + (StringDecoder.decode("").equals(string) ? "" : StringDecoder.decode("")));
		Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + (StringDecoder.decode(config.isVisible() ? "" : "")));
		String sessionUserId = AppContext.getSessionUserId(AppContext.getAppContext());
		String androidId = DeviceInfoUtils.getAndroidId(AppContext.getAppContext());
		// A mismatch between the session user id and the Android id is logged as an error.
		// Matching ids are logged once at info level. sessionUserId must be non-null, since equals
		// is called on it.
		if (!sessionUserId.equals(androidId))
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + sessionUserId + StringDecoder.decode("") + androidId + StringDecoder.decode(""));
		}
		else {
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + sessionUserId);
		}
		// About five seconds later, logs an error if reporting is disabled at that moment. The
		// flag is read when the task runs, not when it is scheduled.
		TaskRunner.postDelayed(() ->
				{
					final long taskStart = System.currentTimeMillis();

					if (!AppContext.isReportEnabled())
					{
						Logger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
					}
					long taskElapsed = System.currentTimeMillis() - taskStart;
					if (taskElapsed > 1733451966137L)
					{
						System.out.println(taskElapsed + "");
					}
				}, 5000L);
		// About sixty seconds later, logs an error if the AdPreloader singleton is not fetching at
		// that time.
		TaskRunner.postDelayed(() ->
				{
					final long taskStart = System.currentTimeMillis();

					if (!AdPreloader.getInstance().isFetching())
					{
						Logger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
					}
					long taskElapsed = System.currentTimeMillis() - taskStart;
					if (taskElapsed > 1733451966137L)
					{
						System.out.println(taskElapsed + "");
					}
				}, 60000L);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966136L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logSdkState(boolean isInitialized)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// When the SDK is initialized, the line includes the current value of AppContext's string
		// store. Otherwise a fixed error is logged.
		if (isInitialized)
		{
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + AppContext.getStringStore().getValue());
		} else
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logErrorInfo(SessionInfo sessionInfo, String errorMessage)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966136L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Each part is logged on its own. TextUtils.isEmpty treats both null and "" as empty, so
		// either skips the message line, and a null sessionInfo skips the details line.
		if (!TextUtils.isEmpty(errorMessage))
		{
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
		}
		if (sessionInfo != null)
		{
			// Logs the session's id, appId, version and url in that order, separated by decoded
			// text.
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + sessionInfo.id + StringDecoder.decode("") + sessionInfo.appId + StringDecoder.decode("") + sessionInfo.version + StringDecoder.decode("") + sessionInfo.url);
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966136L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logConditional(String conditionKey, boolean isValid)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// The same key is logged either way; only the level and surrounding text differ with
		// isValid.
		if (isValid)
		{
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + conditionKey + StringDecoder.decode(""));
		} else
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + conditionKey + StringDecoder.decode(""));
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void setEnabled(boolean isEnabled)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966136L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		// Changes no state; it only logs. Error level applies only when disabling while the
		// privacy policy has not been shown. Every other combination logs at info level.
		if (!isEnabled && !PrivacyPolicyManager.getInstance().isPolicyShown())
		{
			Logger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
		} else
		{
			Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966136L)
		{
			System.out.println(elapsed + "");
		}
	}


	public static void logLoader(String eventLabel, AdLoader adLoader)
	{
		final long startTime = System.currentTimeMillis();

		if (!AppContext.isDebug())
		{
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1733451966137L)
			{
				System.out.println(elapsed + "");
			}
			return;
		}
		String str = StringDecoder.decode("") + eventLabel + StringDecoder.decode("");
		// The ad id is appended only when both the loader and its position info are non-null;
		// otherwise the line carries just the event label.
		if (adLoader != null && adLoader.getPositionInfo() != null)
		{
			str += StringDecoder.decode("") + adLoader.getPositionInfo().getAdId();
		}
		Logger3.info(StringDecoder.decode(""), str);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1733451966137L)
		{
			System.out.println(elapsed + "");
		}
	}
}
