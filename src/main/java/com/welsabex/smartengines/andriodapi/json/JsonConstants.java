/*
 * An empty public class; it declares no fields or methods.
 */
package com.welsabex.smartengines.andriodapi.json;

public class JsonConstants {
}
