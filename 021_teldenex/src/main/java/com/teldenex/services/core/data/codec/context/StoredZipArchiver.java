/*
 * Unpacks the zip given at construction into one stored file per entry, held by a storage manager
 * taken from configuration with a TemporaryStorageManager as the default. readFile and getFiles
 * then work on those stored files rather than on the zip bytes, and clear hands the clean-up to
 * the same manager. write builds a new deflated zip from a map of names to contents and keeps it
 * as the archive data. A null zip gives an empty archive: nothing is unpacked, readFile answers
 * null and no names are listed.
 */
package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.data.codec.CodecException;
import com.teldenex.services.core.storage.StorageManager;
import com.teldenex.services.core.storage.TemporaryStorageManager;
import com.teldenex.services.core.util.Configuration;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Implementation of an Archiver that archives contents in a stored Zip.
 */
public class StoredZipArchiver extends Archiver<byte[]> {

    /**
     * Buffer size to copy from the Zip stream.
     */
    private static final int BUFFER_SIZE = 4096;
    
    /**
     * Storage that holds the unpacked entries; readFile, getFiles and clear all go through it, so
     * it must be the same instance the constructor filled.
     */
    private final StorageManager manager;

    /**
     * Creates a StoredZipArchiver encapsulating provided data.
     * 
     * @param zip Data to be encapsulated.
     */
    public StoredZipArchiver(final byte[] zip) {
        super(zip);
        // Assigned before the null check because the field is final and clear() uses it even when
        // no zip was given.
        this.manager = Configuration.getObjectProperty("file.storage.manager", 
                        new TemporaryStorageManager());
        if (zip == null) {
            return;
        }
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] content = (byte[]) null;
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));
        
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipEntry entry = null;
        try {
            while ((entry = zis.getNextEntry()) != null) {
                // A fresh buffer for each entry keeps the bytes of one entry out of the next one.
                bos = new ByteArrayOutputStream();
                content = (byte[]) null;
                String name = entry.getName();
                int size = 0;
                int count;
                // read returns -1 at the end of the current entry, not of the whole zip, so this
                // loop copies exactly one entry; a 10000-byte entry arrives as 4096, 4096 and 1808
                // bytes.
                while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    bos.write(buffer, 0, count);
                    size += count;
                }
                content =  bos.toByteArray();
                bos.close();
                // Entries whose names fail the check are never passed to createFile, so nothing is
                // stored for them; for example "../x", "/x", "C:x" and "a/../b" are all skipped.
                if (!isRelativeEntryName(name)) {
                    logger.warn("Skipping archive entry '" + name + "'");
                    continue;
                }
                File file = manager.createFile(name);
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    raf.write(content);
                } finally {
                    raf.close();
                }
                
            }
        } catch (IOException e) {
            // Read errors are thrown, so a corrupt or truncated archive fails instead of giving a
            // partial one.
            throw new UncheckedIOException(e);
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
                logger.error("Exception", e);
            }
        }
    }
    
    @Override
    public byte[] readFile(final String fileName) throws CodecException {
        // The null checks come first: with no archive, a name not in the cached list, or no stored
        // file for it, the result is null rather than an exception.
        if (data == null) {
            return null;
        }
        if (!checkFile(fileName)) {
            return null;
        }
        
        if (manager.getFile(fileName)==null)
            return null;
        
        try {
            RandomAccessFile raf = new RandomAccessFile(manager.getFile(fileName), "r" );
            try {
                // The whole stored file is read in one go into an array sized from its length.
                byte[] fileData = new byte[(int) raf.length()];
                raf.readFully(fileData);
                return fileData;
            } finally {
                raf.close();
            }
        } catch (FileNotFoundException e) {
            throw new CodecException(e);
        } catch (IOException e) {
            throw new CodecException(e);
        }
    }

    @Override
    public void write(final Map<String, byte[]> filesMap) throws CodecException {
        /* everything has been modified*/
        byte[] res = (byte[]) null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            
            // Each call builds a complete zip from the map alone; entries from the current archive
            // are not carried over.
            ZipOutputStream zos = new ZipOutputStream(bos);
            
         // i want deflate method
            zos.setMethod(ZipOutputStream.DEFLATED);
    
            // i want maximum compression
            zos.setLevel(Deflater.BEST_COMPRESSION);
    
           
            for (Map.Entry<String, byte[]> file : filesMap.entrySet()) {
                if (file.getValue() != null) {
                
                    ZipEntry entreeZIP = new ZipEntry(file.getKey());
    
                    zos.putNextEntry(entreeZIP);                
                    // The wrapper streams are flushed but not closed, because closing them would
                    // close zos and end the zip before all entries are written.
                    BufferedOutputStream flushOut = new BufferedOutputStream(zos);
    
                    DataOutputStream fileData = new DataOutputStream(flushOut);
    
                    fileData.write(file.getValue());
    
                    fileData.flush();
    
                    zos.closeEntry();
                } else {
                    logger.warn("File '" + file.getKey() + "' content is NULL");
                }
            }
             // close the ZIP file: it is complete (central directory written) only then
            zos.close();
            res = bos.toByteArray();
    
            bos.close();
        } catch (IOException e) {
            throw new CodecException("IO Exception while compressing", e);
        }
        // Only the zip bytes are replaced here; the stored files held by the manager are left as
        // they are.
        this.data = res;
    }
    @Override
    String[] getFiles() {
        if (data == null) {
            return new String[0];
        }
        // Names come from the storage manager, so they match what readFile can open rather than a
        // fresh scan of the zip bytes.
        Set<String> keySet = manager.getFiles();
        return keySet.toArray(new String[0]);
    }
    
    @Override
    void clear() {
        manager.clear();
    }

    /**
     * Checks that an archive entry name is a relative path that does not
     * climb above its starting folder.
     *
     * @param name Entry name
     * @return {@code true} if the name is relative and has no parent references
     */
    private static boolean isRelativeEntryName(final String name) {
        // Rejects null, a leading slash or backslash, a name the platform treats as absolute, and
        // any colon, which also catches drive letters such as "C:".
        if (name == null || name.startsWith("/") || name.startsWith("\\")
                || new File(name).isAbsolute() || name.indexOf(':') != -1) {
            return false;
        }
        // Splitting on both separators catches "a/../b" and "a\..\b" alike; a part such as "..."
        // or "..x" is not equal to ".." and passes.
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }
}
