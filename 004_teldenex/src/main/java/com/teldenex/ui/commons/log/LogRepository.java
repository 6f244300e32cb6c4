/*
 * Holds one lazily created registry that maps log names to Log objects.
 */
package com.teldenex.ui.commons.log;

import java.util.HashMap;
import java.util.Map;

public class LogRepository {

    private static LogRepository instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LogRepository getInstance() {
        if (instance == null) instance = new LogRepository();
        return instance;
    }

    private final Map<String, Log> map;

    private LogRepository() {
        map = new HashMap<String, Log>();
    }

    public boolean isLog(final String name) {
        return map.containsKey(name);
    }

    public Log getLog(final String name) {
        return map.get(name);
    }

    public void addLog(final Log log) {
        // The key is the log's own name, so adding a second log with the same name replaces the
        // first.
        map.put(log.getName(), log);
    }

    public void removeLog(final String name) {
        map.remove(name);
    }
}
