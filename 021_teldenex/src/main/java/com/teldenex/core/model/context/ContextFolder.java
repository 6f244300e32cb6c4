/*
 * Concrete node of the context tree that adds nothing to AbstractContext's state.
 */
package com.teldenex.core.model.context;

import com.teldenex.services.persistence.dao.context.DAOContextFolder;

public class ContextFolder extends AbstractContext implements DAOContextFolder {

}
