package com.teldenex.biz.dataset.pfd;

import java.util.Map;

/**
 * Model for PFD file V4. Defines the physical structure of such a file.
 *
 */
class PfdFileV4 extends AbstractPfdFile {

    PfdFileV4(Map<String, byte[]> rawData) {
        super(rawData);
    }

    /**
     * V4 files do not carry scheduling config, so it is never reported as read.
     */
    @Override
    public boolean isSchedulingConfigRead() {
        return false;
    }
}
