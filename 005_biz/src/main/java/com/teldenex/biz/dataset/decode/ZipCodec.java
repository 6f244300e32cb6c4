/*
 * Wraps ZipArchiver so that zip bytes turn into a map from entry name to entry content, and back.
 * decode and encode run in opposite directions. isValidData only asks the archiver to check for
 * the entry named by PfdFileNames.SYSTEM.
 */
package com.teldenex.biz.dataset.decode;

import com.teldenex.biz.dataset.pfd.PfdFileNames;
import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.arc.ZipArchiver;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * this class help dataset to analyse zip data.
 *
 */
public class ZipCodec implements Codec<Map<String, byte[]>> {

    public static final Logger logger = Logger.getLogger(ZipCodec.class);

    @Override
    public Map<String, byte[]> decode(byte[] data) {
        try {
            ZipArchiver arc = new ZipArchiver(data);
            return arc.readAll();
        } catch (CodecException e) {
            // A failed decode is logged and returned as null instead of being thrown, so callers
            // get null back for unreadable data.
            logger.warn("Failed to decode zip data", e);
            return null;
        }
    }

    @Override
    public boolean isValidData(byte[] data) {
        ZipArchiver za = new ZipArchiver(data);
        return za.checkFile(PfdFileNames.SYSTEM);
    }

    @Override
    public byte[] encode(Map<String, byte[]> data) throws CodecException {
        ZipArchiver za = new ZipArchiver();
        za.write(data);
        return za.getData();
    }
}
