package com.teldenex.services.persistence.dao.context;

/**
 * This class is a folder containing base plannings.
 * 
 */
public interface DAOBaseFolder extends DAOContextFolder {

}
