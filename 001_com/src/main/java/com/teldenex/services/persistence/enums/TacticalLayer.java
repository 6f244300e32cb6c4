package com.teldenex.services.persistence.enums;

/**
 * Define the tactical layers of the persistence.
 */
public enum TacticalLayer
{
    /**
     * Domain layer.
     */
    DOMAIN,

    /**
     * Persistence layer (Database or RDBMS).
     */
    PERSISTENCE,
}
