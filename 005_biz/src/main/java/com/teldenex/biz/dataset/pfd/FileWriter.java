package com.teldenex.biz.dataset.pfd;

/**
 * This class helps classes that write PFD files.
 *
 */
public interface FileWriter {

    /**
     * Writes to binary format
     *
     * @return the binary data
     */
    byte[] write();
}
