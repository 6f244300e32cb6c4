package com.teldenex.services.persistence.enums;

/**
 * Six position states, UNDEFINED first; ordinal() and compareTo follow this order.
 */
public enum PositionStatus
{
    UNDEFINED,
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    OUT
}
