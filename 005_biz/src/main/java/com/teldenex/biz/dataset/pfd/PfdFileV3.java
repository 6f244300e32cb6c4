package com.teldenex.biz.dataset.pfd;

import java.util.Map;

/**
 * Model for PFD file V3. Defines the physical structure of such a file.
 *
 */
class PfdFileV3 extends AbstractPfdFile {

    PfdFileV3(Map<String, byte[]> rawData) {
        super(rawData);
    }

    /**
     * V3 files carry scheduling config, so it is always reported as read.
     */
    @Override
    public boolean isSchedulingConfigRead() {
        return true;
    }
}
