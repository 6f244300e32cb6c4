package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.data.codec.CodecException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An Archiver encapsulate the files contents of a PFD.
 * This the base for all archivers.
 * 
 * @param <E> Type representing the file(s) encapsulation.
 */
public abstract class Archiver<E> {
    /**
     * Class logger
     */
    public static final Logger logger = Logger.getLogger(Archiver.class);
    /**
     * Internal data representation.
     */
    protected E data;
    /**
     * Files names list, listed on first use; write sets it back to null
     */
    protected List<String> files = null;
    /**
     * Creates a new instance of Archiver.
     * 
     * @param data Internal representation of the file(s) passed as argument
     */
    protected Archiver(final E data) {
        // The subclass keeps this reference and may replace it later (the zip archivers do so in
        // write).
        this.data = data;
    }
    /**
     * Retrieves the data representation.
     * 
     * @return Data representation
     */
    public E getData() {
        return this.data;
    }
    /**
     * Reads provided file content.
     * 
     * @param fileName File to retrieve
     * @return The file content, {@code null} if not found
     * @throws CodecException if problems occurred during retrieval
     */
    public abstract byte[] readFile(String fileName) throws CodecException;
    
    /**
     * Writes specified bytes to provided filename.
     * If an entry for name exists, it's overriden with the bytes.
     * 
     * @param files Map containing the data for each file choosen
     * @throws CodecException if problems occurred during write
     */
    public abstract void write(Map<String, byte[]> files) throws CodecException;

    /**
     * Checks if the file name exists in the archive or not.
     * 
     * @param fileName Name of the file to check
     * @return {@code true} if the file name exists in the archive, {@code false} otherwise
     */
    boolean checkFile(final String fileName) {
        // This goes through the cached name list, so at most one getFiles() call is made over the
        // archiver's life.
        return this.getFileNames().contains(fileName);
    }
    /**
     * Retrieves the list of all files names if an Archiver
     * 
     * @return files names
     */
    public List<String> getFileNames() {
        // The names are listed on first use and then kept until a write() resets them.
        if (this.files == null) {
            // Arrays.asList gives a fixed-size list backed by the array, so add or remove on the
            // result throws UnsupportedOperationException.
            this.files = Arrays.asList(getFiles());
        }
        return this.files;
    }
    /**
     * Retrieves the names of all files in the Archiver.
     * 
     * @return all files names
     */
    abstract String[] getFiles();

    /**
     * Clears the underlying resources
     */
    void clear() {
        // Nothing to be done here
    }
}
