/*
 * Gson TypeToken subclass that captures ArrayList<LinkedHashMap<String, Object>>, so the refresh
 * reply parses into a list of string-keyed maps.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class RefreshTypeToken extends
        com.google.gson.reflect.TypeToken<ArrayList<LinkedHashMap<String, Object>>> {

    private final RefreshTask task;

    RefreshTypeToken(RefreshTask task) {
        this.task = task;
    }

}
