/*
 * Turns raw PFD bytes into a PfdFile. The bytes are unzipped into a map from name to content, and
 * the version is read from the system manifest entry. That version picks a PfdFileV3 or PfdFileV4
 * wrapper around the same map.
 */
package com.teldenex.biz.dataset.pfd;

import com.teldenex.biz.dataset.decode.ZipCodec;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.version.Version;

import java.util.Map;

/**
 * Factory utility to create PfdFile from raw data.
 *
 *
 */
public abstract class PfdFileFactory {

    /**
     * Create a PfdFile abstraction from raw data.
     *
     * @param rawData raw data from a pfd file
     * @return the abstraction
     */
    public static PfdFile createPfdDataFile(byte[] rawData) {
        ZipCodec codec = new ZipCodec();
        Map<String, byte[]> files = codec.decode(rawData);
        Version version = PfdUtils.retrieveVersion(files.get(PfdFileNames.SYSTEM));
        switch (version) {
            // Versions 1.x and 2.x are recognised but rejected with UnsupportedOperationException.
            case V1_0:
            case V1_1:
            case V1_2:
            case V1_3:
                throw new UnsupportedOperationException("PFD File V1 not supported");
            case V2_0:
            case V2_1:
                throw new UnsupportedOperationException("PFD File V2 not supported");
            case V3_0:
            case V3_1:
            case V3_2:
            case V3_3:
            case V3_4:
            case V3_5:
            case V3_6:
            case V3_7:
            case V3_8:
            case V3_9:
            case V3_10:
            case V3_11:
                // All V3 minor versions share one layout, and its isSchedulingConfigRead returns
                // true.
                return new PfdFileV3(files);

            case V4_0:
            case V4_1:
            case V4_2:
            case V4_3:
                // V4 files wrap the same map but report that no scheduling config was read.
                return new PfdFileV4(files);
            default:
                throw new UnsupportedOperationException("PFD File Vx not supported");
        }
    }
}
