package com.teldenex.rcp.simulations.storage.file.core;

import java.util.Map;

/**
 * Write-side view for onPreWrite. With DefaultWriteModel, tags put here end up in the map sent to
 * encoding.
 */
public interface FileWriteModel {

    /**
     * Returns path where data are being written.
     *
     * @return data sink path.
     */
    String getFilePath();

    /**
     * Returns tags linked to file to be written.
     *
     * @return file tags.
     */
    Map<String, String> getTags();

    /**
     * Add tags to model.
     *
     * @param map map.
     */
    void putTags(Map<String, String> map);
}
