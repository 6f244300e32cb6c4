package com.teldenex.biz.dataset.pfd;

/**
 * This interface defines methods that retrieve content of a PFD file.
 */
public interface PfdFile {

    /**
     * Returns true if scheduling config was read in this dataset.
     *
     * @return true if scheduling config was read
     */
    boolean isSchedulingConfigRead();

    /**
     * Returns raw binary of model data
     *
     * @return raw binary of model data
     */
    byte[] getSharedData();

    /**
     * Returns the context file content corresponding to a simulation ID
     *
     * @param simulationId String
     * @return byte[]
     */
    byte[] getDescriptionData(final String simulationId);

}
