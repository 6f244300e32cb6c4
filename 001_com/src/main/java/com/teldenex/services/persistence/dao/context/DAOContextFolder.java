package com.teldenex.services.persistence.dao.context;

/**
 * This class is a folder containing contexts.
 * 
 */
public interface DAOContextFolder extends DAOAbstractContext {

}
