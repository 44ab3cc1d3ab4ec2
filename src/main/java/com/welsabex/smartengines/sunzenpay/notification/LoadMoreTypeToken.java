/*
 * Gson TypeToken subclass that captures ArrayList<LinkedHashMap<String, Object>>, so a JSON array
 * of objects parses into string-keyed maps.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class LoadMoreTypeToken extends
        com.google.gson.reflect.TypeToken<ArrayList<LinkedHashMap<String, Object>>> {

    private final LoadMoreTask task;

    LoadMoreTypeToken(LoadMoreTask task) {
        this.task = task;
    }
}
