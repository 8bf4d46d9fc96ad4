// Small working replacement for the plug-in core's configuration: named JSON sections.
package com.privotec.ttplugins.ttpcore.common;

import org.json.JSONObject;

public class TTPConfiguration {
    private final JSONObject sections;

    public TTPConfiguration(JSONObject sections) {
        this.sections = sections;
    }

    /** The named section, or an empty one when the configuration has none. */
    public JSONObject getConfiguration(String name) {
        JSONObject section = sections.optJSONObject(name);
        return section != null ? section : new JSONObject();
    }
}
