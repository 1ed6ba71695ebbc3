package unnamed;

import org.json.JSONObject;

/** Adds the common parameters to a signed request; the stand-in SDK has none to add. */
public class ParamsDecorator {

    public static void decorate(JSONObject params) {
    }
}
