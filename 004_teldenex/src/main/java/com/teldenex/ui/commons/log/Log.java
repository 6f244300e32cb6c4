/*
 * Keeps a named list of text entries in the order they were added and formats them as text;
 * LogRepository indexes each Log by its name.
 */
package com.teldenex.ui.commons.log;

import java.util.LinkedList;
import java.util.List;

public class Log {
    private final List<String> logs;
    private final String name;

    public Log(final String name) {
        this.name = name;
        logs = new LinkedList<String>();
    }

    public void addEntry(final String entry) {
        logs.add(entry);
    }

    String getName() {
        return name;
    }

    @Override
    public String toString() {
        final StringBuilder str = new StringBuilder();
        // For name "A" with entries "x" and "y" this yields "LogA [2] :" followed by "\n\tx\n\ty".
        str.append("Log").append(name).append(" [").append(logs.size())
                .append("] :");
        for (final String entry : logs) {
            str.append("\n\t").append(entry);
        }
        return str.toString();
    }

}
