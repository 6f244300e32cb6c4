/*
 * Adapts a facade ContextFolder for the Joda-based model, validating with ContextFolderValidator
 * and exposing the wrapped object typed as a facade ContextFolder.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.context.ContextFolderValidator;

public class JContextFolder extends JAbstractContext implements ContextFolder {

    public JContextFolder(com.teldenex.services.facade.ContextFolder innerObject) throws ModelException {
        super(innerObject);
    }

    @Override
    public Validator getValidator() {
        return ContextFolderValidator.getInstance();
    }

    @Override
    public com.teldenex.services.facade.ContextFolder getInnerObject() {
        // The cast matches what the constructor accepts, but it holds only while the stored facade
        // object is still that one, since JObject.setObject can replace it.
        return (com.teldenex.services.facade.ContextFolder) getFacadeObject();
    }
}
