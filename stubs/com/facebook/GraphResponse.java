// Stand-in for the Facebook SDK's Graph API response: carries the JSON answer of a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    GraphResponse(JSONObject json) { this.json = json; }
    public JSONObject getJSONObject() { return json; }
}
