/*
 * Describes what a requirement asks for: a fractional quantity, an integer minimum of used
 * profiles, a name and a source string. It also holds a link back to the requirement it belongs
 * to.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.DAOModelObject;

public interface DAORequiredProfile extends DAOModelObject {

    public double getQuantity();
    public void setQuantity(double quantity);

    public int getUsedProfileMinQuantity();
    public void setUsedProfileMinQuantity(int maxResources);

    public DAOAbstractRequirement getRequirement();
    public void setRequirement(DAOAbstractRequirement requirement);

    public String getName();
    public void setName(String name);

    public String getSource();
    public void setSource(String source);
}
