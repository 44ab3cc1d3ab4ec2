/*
 * Names the two API versions; the remote version check uses VERSION_2.
 */
package com.welsabex.smartengines.andriodapi.json;

/**
 * Enumeration of versions of API.
 */

public enum ApiVersion {
    VERSION_1, VERSION_2
};
