/*
 * Pairs a target path with a tag map; the map is kept by reference, so tags put here are visible
 * to whoever supplied it, and vice versa.
 */
package com.teldenex.rcp.simulations.storage.file.core.internal;

import com.teldenex.rcp.simulations.storage.file.core.FileWriteModel;

import java.util.Map;

public class DefaultWriteModel implements FileWriteModel {

    /**
     * Path.
     */
    private final String path;

    /**
     * tags
     */
    private final Map<String, String> tags;

    /**
     * Instantiates a new model.
     * @param path path.
     * @param tags tags.
     */
    public DefaultWriteModel(final String path, final Map<String, String> tags) {
        this.path = path;
        this.tags = tags;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public Map<String, String> getTags() {
        return tags;
    }

    @Override
    public void putTags(Map<String, String> map) {
        // Entries with an existing key overwrite the earlier value; a null map throws
        // NullPointerException.
        this.tags.putAll(map);
    }
}
