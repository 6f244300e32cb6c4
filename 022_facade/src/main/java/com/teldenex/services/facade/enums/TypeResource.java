package com.teldenex.services.facade.enums;

/* ---------------------------------------------------------------------------
 *
 * Enum TypeResource
 *
 * Compatible resources are differentiated with this enum. This *must* be used
 * when creating/retrieving stored resources into database.
 *
 * --------------------------------------------------------------------------- */

public enum TypeResource {

    /**
     * One constant per resource kind; stored resources are tagged with these, so changes affect
     * retrieval.
     */
    RESOURCE_GROUP,
    RESOURCE_SET,
    PERMANENT_RESOURCE;
}
