/*
 * Builds a PFD file as zip data from four tag generators. Each generator's tag is encoded at the
 * output version and stored under the key that generator names, and ZipCodec then zips the
 * resulting map. The generators are fixed at construction, so each write call rebuilds the whole
 * archive from them.
 */
package com.teldenex.biz.dataset.pfd;

import com.teldenex.biz.dataset.Writer;
import com.teldenex.biz.dataset.decode.ZipCodec;
import com.teldenex.biz.dataset.prefs.PreferencesDataGenerator;
import com.teldenex.biz.dataset.shared.SharedDataGenerator;
import com.teldenex.biz.dataset.sim.SimulationDataGenerator;
import com.teldenex.biz.dataset.system.SystemGenerator;
import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.version.Version;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines how each component is generate and kept into a PFD file (or zip
 * binary data).
 *
 */
public class VegaFileWriter implements FileWriter {

    private final SystemGenerator system;
    private final PreferencesDataGenerator prefs;
    private final SharedDataGenerator shared;
    private final SimulationDataGenerator sim;

    public VegaFileWriter(SystemGenerator system, PreferencesDataGenerator prefs, SharedDataGenerator shared,
            SimulationDataGenerator sim) {
        this.system = system;
        this.prefs = prefs;
        this.shared = shared;
        this.sim = sim;
    }

    @Override
    public byte[] write() {

        ZipCodec codec = new ZipCodec();
        // A capacity of four matches the four entries. If two generators return the same key, the
        // later put replaces the earlier entry.
        Map<String, byte[]> map = new HashMap<>(4);

        map.put(system.getKey(), Writer.encodeTag(system.generateTag(), Version.OUTPUT_VERSION));
        map.put(prefs.getKey(), Writer.encodeTag(prefs.generateTag(), Version.OUTPUT_VERSION));
        map.put(shared.getKey(), Writer.encodeTag(shared.generateTag(), Version.OUTPUT_VERSION));
        map.put(sim.getKey(), Writer.encodeTag(sim.generateTag(), Version.OUTPUT_VERSION));
        try {
            return codec.encode(map);
        } catch (CodecException e) {
            // An encoding failure is reported to the caller as null instead of an exception.
            return null;
        }
    }
}
