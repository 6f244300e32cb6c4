/*
 * Two constants naming how a field is mapped, AUTO or BLOB.
 */
package com.teldenex.services.persistence.enums;

public enum FieldMapping
{
    AUTO,
    BLOB
}
