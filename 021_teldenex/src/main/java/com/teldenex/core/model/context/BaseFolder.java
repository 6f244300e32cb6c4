package com.teldenex.core.model.context;

import com.teldenex.services.persistence.dao.context.DAOBaseFolder;

/**
 * ContextFolder subtype with no added state. It exists only to give DAOBaseFolder its own concrete
 * class.
 */
public class BaseFolder extends ContextFolder implements DAOBaseFolder {

}
