/*
 * Shared helpers for facade wrappers. They delete core objects through the core Deleter and report
 * the ids removed, and they guard against access to objects that are already deleted or detached.
 * Deletion failures are mapped to a technical service error for database writes.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.ObjectId;
import com.teldenex.commons.exception.sync.DeletedObjectException;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

class FacadeUtils {
    public static final Logger logger = Logger.getLogger(FacadeUtils.class);

    /**
     * Deletes a resource's required profiles one by one before the resource itself and returns the
     * union of all ids removed; the set merges an id reported by more than one delete.
     */
    static Set<String> delete(AbstractResource resource) throws ServiceException {
        Set<String> ids = new HashSet<>();
        for(ModelObject obj : resource.getRequiredProfiles()) {
            ids.addAll(delete(obj));
        }
        // The cast selects the ModelObject overload; without it this call would resolve to this
        // same method and recurse forever.
        ids.addAll(delete((ModelObject) resource));
        return ids;
    }

    static Set<String> delete(ModelObject object) throws ServiceException {
        // A null object, such as one whose wrapper already cleared its core reference, is treated
        // as deleted and yields an empty set.
        if(object == null) {
            logger.info("Object alerady deleted");
            return new HashSet<>();
        }

        try {
            // Deleter reports each object id its cascade removed; only the string ids are kept for
            // facade callers.
            Set<ObjectId<? extends ModelObject>> cascadedDeletes = Deleter.delete(object);
            Set<String> facadeDeletes = new HashSet<>();
            for(ObjectId<? extends ModelObject> objId : cascadedDeletes) {
                facadeDeletes.add(objId.getId());
            }
            return facadeDeletes;
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    static void checkObject(ModelObject obj, String elementName) {
        if(obj == null) {
            throw new IllegalStateException(new StringBuilder().append("This ").append(elementName)
                            .append(" has been deleted, any access attempt will result in exception").toString());
        }
    }

    /**
     * Checks if the simulation is deleted and throws an appropriate {@link SynchronizationException} if it is.
     * @param object Simulation to check
     */
    static void checkObject(AbstractContext object) throws SynchronizationException {
        checkObject(object, "simulation");

        // Runs after the null check, so the persistence lookup and getId never see null; a context
        // the persistence wrapper marks as deleted raises DeletedObjectException carrying its id.
        boolean deleted = PersistenceWrapper.getWrapper().isDeleted(object);
        if(deleted) {
            throw new DeletedObjectException(object.getId());
        }
    }
}
