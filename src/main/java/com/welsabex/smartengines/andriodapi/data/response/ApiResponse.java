/*
 * Copies the given list into a new ArrayList. Each toString call serialises it with a fresh Gson.
 */
package com.welsabex.smartengines.andriodapi.data.response;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array result; toString() gives its JSON.
 */
public class ApiResponse extends ArrayList<Object> {

    public ApiResponse(List<Object> items) {
        super(items);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
