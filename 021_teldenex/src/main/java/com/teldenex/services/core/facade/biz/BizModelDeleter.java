/*
 * Singleton bridge that lets the biz layer delete model objects through the core Deleter. A
 * CoreException from the deletion is turned into a ModelException.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.IModelDeleter;
import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

public class BizModelDeleter implements IModelDeleter{

    public static final BizModelDeleter INSTANCE = new BizModelDeleter();

    private BizModelDeleter() {}

    /** {@inheritDoc} */
    public void delete(IBizObject object) throws ModelException {
        // Objects that are not ModelObject instances, including null, are ignored without error.
        if( object instanceof ModelObject ) {
            try {
                Deleter.delete((ModelObject)object);
            }
            catch (CoreException e) {
                throw new ModelException(e);
            }
        }
    }

}
