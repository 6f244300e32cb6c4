/*
 * Concrete resource that adds nothing beyond implementing DAOResourceGroup.
 */
package com.teldenex.core.model.resource;

import com.teldenex.services.persistence.dao.resource.DAOResourceGroup;

public class ResourceGroup extends AbstractResource implements DAOResourceGroup {


}
