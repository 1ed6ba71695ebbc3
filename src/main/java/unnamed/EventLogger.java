/*
 * Sends statistic records through StatReporter's static send, each built as a JSON object of
 * parameters. reportEmpty sends no parameters, reportEvent sends an action, a time and info, and
 * reportFlags flattens two flag maps into one record under prefixed keys.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogger {
	public static void reportEmpty(){
		long start = System.currentTimeMillis();

		JSONObject params = new JSONObject();
		StatReporter.sendRecordStatic(StringDecoder.decode(""), params);

		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966250L) {
			System.out.println(duration + "");
		}
	}

	public static void reportEvent(String action,String info,long time){
		long start = System.currentTimeMillis();

		JSONObject params = new JSONObject();
		// A JSONException is printed, and the record is still sent with whatever fields were added
		// before it.
		try{
			params.put(StringDecoder.decode(""), action);
			params.put(StringDecoder.decode(""), time);
			params.put(StringDecoder.decode(""), info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		StatReporter.sendRecordStatic(StringDecoder.decode(""), params);

		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966250L) {
			System.out.println(duration + "");
		}
	}

	public static void reportFlags(Map<String,Boolean> booleanFlags,Map<String,String> strFlags){
		long start = System.currentTimeMillis();

		JSONObject params = new JSONObject();
		// Each loop has its own try block, so a JSONException among the boolean entries still lets
		// the string entries be added.
		try{
			for (Map.Entry<String,Boolean> entry : booleanFlags.entrySet()) {
		    String key = entry.getKey();
		    // Unboxing throws NullPointerException if a map value is null.
		    boolean value = entry.getValue();
				params.put(StringDecoder.decode("") + key, value);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		try{
		  for (Map.Entry<String, String> entry : strFlags.entrySet()) {
	    String key = entry.getKey();
	    String value = entry.getValue();
	    // If both loops produce the same key, put makes the later string value replace the boolean
	    // one.
	    params.put(StringDecoder.decode("") + key, value);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		StatReporter.sendRecordStatic(StringDecoder.decode(""), params);

		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451966250L) {
			System.out.println(duration + "");
		}
	}
}
