/*
 * LinkedHashMap keeps insertion order, so members are serialised in the order they were put. Each
 * toString call builds a new Gson.
 */
package com.welsabex.smartengines.andriodapi.common.model;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: its members by name; toString() gives its JSON.
 */
public class JsonData extends LinkedHashMap<String, Object> {

    public JsonData() {
        super();
    }

    public JsonData(Map<String, Object> members) {
        super(members);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
