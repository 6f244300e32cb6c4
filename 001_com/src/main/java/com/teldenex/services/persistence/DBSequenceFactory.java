/*
 * Marker interface with no members, so there is nothing to implement.
 */
package com.teldenex.services.persistence;

public interface DBSequenceFactory {

}
