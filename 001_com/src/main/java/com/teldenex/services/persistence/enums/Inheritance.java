/*
 * Four inheritance modes; declaration order fixes each constant's ordinal value.
 */
package com.teldenex.services.persistence.enums;

public enum Inheritance
{
    NONE,
    VERTICAL,
    FLAT,
    HORIZONTAL
}
