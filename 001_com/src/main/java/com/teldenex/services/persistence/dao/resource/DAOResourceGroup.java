/*
 * Marker subtype of DAOResource with no members of its own.
 */
package com.teldenex.services.persistence.dao.resource;

public interface DAOResourceGroup extends DAOResource {

}
