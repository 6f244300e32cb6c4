package com.teldenex.biz.dataset.pfd;

import java.util.Locale;
import java.util.Map;

/**
 * PfdFile base class. This class is an abstraction of the PFD file model, that
 * is all the parts that are common in the Vega platform.
 *
 */
abstract class AbstractPfdFile implements PfdFile {

    /**
     * Held as given; every lookup goes straight to this map, keyed by entry name inside the
     * archive.
     */
    private final Map<String, byte[]> fileMap;

    protected AbstractPfdFile(Map<String, byte[]> map) {
        fileMap = map;
    }

    /**
     * Access to content for a file
     *
     * @param fileName file name
     * @return content of the file, or null if none
     */
    protected byte[] getFileContent(final String fileName) {
        // Null when the archive has no entry of that name.
        return fileMap.get(fileName);
    }

    @Override
    public byte[] getSharedData() {
        return getFileContent(PfdFileNames.SHARED_DATA);
    }

    private String getDescriptionKey(final String simulationID) {
        // Example: "Sim42" gives "context-sim42.xml". The ID is lower-cased, so archive entry
        // names must be lower-case to be found; a null ID throws NullPointerException.
        return new StringBuilder("context-").append(simulationID.toLowerCase(Locale.ROOT)).append(".xml").toString();
    }

    /**
     * Returns the context file content corresponding to a simulation ID
     *
     * @param simulationId String
     * @return byte[]
     */
    @Override
    public byte[] getDescriptionData(final String simulationId) {
        // Null when no context entry exists for this simulation.
        return fileMap.get(getDescriptionKey(simulationId));
    }
}
