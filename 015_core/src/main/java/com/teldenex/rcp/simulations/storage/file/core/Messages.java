/*
 * Holds the localized job titles and error texts, each looked up once from a resource bundle when
 * the class is initialized; callers read the public constants directly.
 */
package com.teldenex.rcp.simulations.storage.file.core;

import java.util.ResourceBundle;

public abstract class Messages {

    /**
     * Must stay declared above the constants: static fields initialize in text order, so moving it
     * below them would make getText see a null bundle.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/storage/file/core/messages"); //$NON-NLS-1$

    private static String getText(String key) {
        // A missing key throws MissingResourceException, which during static initialization fails
        // loading of the whole class, not just one constant.
        return bundle.getString(key);
    }

    public static final String PROBLEM_DATA_WRITING_FAILED = getText("problem.data.writing.failed");
    public static final String OPENING_FILE = getText("opening.file");
    public static final String READING_DATA = getText("reading.data");
    public static final String PROBLEM_FILE_WRITING_EXCEPTION = getText("problem.file.writing.exception");
    public static final String JOB_WRITE = getText("job.write");
    public static final String JOB_TASK = getText("job.task");
    public static final String PROBLEM_GENERATED_DATA_NULL = getText("problem.generated.data.null");
    public static final String DECODING_DATA = getText("decoding.data");
    public static final String JOB_RETRIEVE = getText("job.retrieve");
    public static final String JOB_ENCODE = getText("job.encode");
    /**
     * Keys mix dotted lowercase names and a class-prefixed form; each must match the bundle file
     * exactly.
     */
    public static final String CLEANING_DATA = getText("DataFileManager.cleaning_data"); //$NON-NLS-1$
    public static final String POST_READING_JOB = getText("DataFileManager.post_reading_job");
    public static final String PRE_READING_JOB = getText("DataFileManager.pre_reading_job");
    public static final String PRE_WRITE = getText("DataFileManager.pre_write"); //$NON-NLS-1$
    public static final String UPGRADING_MODEL = getText("DataFileManager.upgrading_model"); //$NON-NLS-1$
    public static final String CHECKING_FILE = getText("DataFileManager.checking_file"); //$NON-NLS-1$


}
