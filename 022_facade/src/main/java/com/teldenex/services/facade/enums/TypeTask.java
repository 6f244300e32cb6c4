package com.teldenex.services.facade.enums;

/* ---------------------------------------------------------------------------
 *
 * Enum TypeTask
 *
 * Compatible tasks are differentiated with this enum. This *must* be used
 * when creating/retrieving stored tasks into database.
 *
 * --------------------------------------------------------------------------- */

public enum TypeTask {

    /**
     * One constant per task kind; stored tasks are tagged with these, so changes affect retrieval.
     */
    SINGLE_TASK,
    MILESTONE,
    GROUP,
    PROJECT,
    RECURRENT_TASK;
}
