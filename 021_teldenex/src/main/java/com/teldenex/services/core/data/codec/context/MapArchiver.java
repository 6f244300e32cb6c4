package com.teldenex.services.core.data.codec.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of an Archiver that archives contents in an in-memory Map.
 */
class MapArchiver extends Archiver<Map<String, byte[]>> {
    /**
     * Creates a new MapArchiver.
     */
    MapArchiver() {
        super(new HashMap<String, byte[]>());
    }

    @Override
    public byte[] readFile(final String fileName) {
        return this.data.get(fileName);
    }

    @Override
    public void write(final Map<String, byte[]> files) {
        // Existing names are overwritten and others kept. Null values are stored as they are, so
        // the name is listed while readFile returns null.
        this.data.putAll(files);
        this.files = null;
    }

    @Override
    String[] getFiles() {
        return this.data.keySet().toArray(new String[] {});
    }
}
