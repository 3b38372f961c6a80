/*
 * Contract for logging a named analytics event with string key-value parameters.
 */
package com.ixroria.gotquiz.utilities;

import java.util.Map;

public interface Firebase {
    void logEvent(String tag, Map<String, String> params);
}
