/*
 * Holds one parameter key, DB_URL, the database connection address.
 */
package com.teldenex.services.persistence.enums;

public enum PersistenceParameter {
	DB_URL;
}
