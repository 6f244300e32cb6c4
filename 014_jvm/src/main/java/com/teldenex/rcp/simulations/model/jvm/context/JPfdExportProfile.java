/*
 * Model-side export profile that wraps a facade export profile. It copies the facade's id once at
 * construction and forwards name, description and path reads and writes straight to the wrapped
 * object, keeping no copy of them.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.rcp.simulations.model.jvm.entity.JEntity;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

public class JPfdExportProfile extends JEntity implements PfdExportProfile {

    public JPfdExportProfile(com.teldenex.services.facade.PfdExportProfile prof) throws ModelException {
        super(prof);
        setId(prof.getId());
    }

    @Override
    public com.teldenex.services.facade.PfdExportProfile getInnerObject() {
        // The cast holds only while the facade object stored by JEntity is the facade
        // PfdExportProfile given to the constructor; otherwise it throws ClassCastException.
        return (com.teldenex.services.facade.PfdExportProfile) getFacadeObject();
    }

    public String getName() {
        return getInnerObject().getName();
    }

    public void setName(String name) {
        getInnerObject().setName(name);
    }

    public String getDescription() {
        return getInnerObject().getDescription();
    }

    public void setDescription(String desc) {
        getInnerObject().setDescription(desc);
    }

    public String getPath() {
        return getInnerObject().getPath();
    }

    public void setPath(String path) {
        getInnerObject().setPath(path);
    }

}
