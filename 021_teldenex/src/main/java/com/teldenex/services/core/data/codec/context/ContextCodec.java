package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.codec.Codec;
import com.teldenex.services.core.data.codec.CodecException;
import com.teldenex.services.core.exception.CoreException;

import java.util.Map;

/**
 * Codec able to read from:
 * <ul>
 * <li>bytes : the codec will be able to read a context from a set of bytes thanks
 * to its {@link #setData(byte[])} and {@link #read()} methods</li>
 * <li>a context : by using one of the {@link #read(Context)}, {@link #readTasks(Context)},
 * {@link #readResources(Context)} or {@link #readConfig(Context)} methods.</li>
 * </ul>
 */
public interface ContextCodec extends Codec {
    /**
     * Sets the data on which the {@link #read()} will work.
     * 
     * @param data bytes to set
     */
    void setData(byte[] data);
   

    /**
     * Reads the data as set by {@link #setData(byte[])} and creates a {@link Context}.
     * 
     * @throws CodecException if there is a problem while reading data
     */
    void read() throws CodecException;
    /**
     * Writes the required contents as a PFD.
     * 
     * @param dataVersion The data version to write
     * @param entries The set of contents to write
     * @return The content of a PFD
     * @throws CodecException if there is a problem while writing data
     */
    byte[] write(final String dataVersion, final Map<String, String> entries) throws CodecException;
    /**
     * Reads the file understandable for this codec and enriches the context with information
     * read.
     * 
     * @param context The context to fill
     * @throws CodecException if there is a problem while reading data
     */
    void read(final Context context) throws CodecException;
    /**
     * Loads information related to tasks (subproject's composition, performance control, etc.)
     * from data files.
     * 
     * @param context The context to fill
     * @throws CodecException if there is a problem while reading data
     */
    void readTasks(final Context context) throws CodecException;
    /**
     * Loads information related to resources (resources, profiles, etc.)
     * from data files.
     * 
     * @param context The context to fill
     * @throws CodecException if there is a problem while reading data
     */
    void readResources(final Context context) throws CodecException;
    /**
     * Loads information related to configurations (locations, attributes, etc.)
     * from data files.
     * 
     * @param context The context to fill
     * @throws CodecException if there is a problem while reading data
     */
    void readConfig(final Context context) throws CodecException;
    /**
     * Loads everything from the data.
     * 
     * @throws CoreException if there is a problem while reading data
     */
    void readAll() throws CoreException;

    /**
     * Loads the context related configuration.
     * 
     * @param context The context to fill
     * @param version The data version
     * @throws CodecException Exception thrown if there is a problem while reading data
     */
    void readConfig(final Context context, String version) throws CodecException;
}
