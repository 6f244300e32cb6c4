package com.teldenex.services.facade;

/**
 * Primary resource group which is created through duplication or import. It is necessary to allocate primary resources (can be assigned to external resource set during duplication)
 * 
 * 
 */
public interface ResourceGroup extends Resource {

    /**
     * Return the root folder containing all the inner roles to be intanciated with external (Real) resources
     * 
     * @return
     */
    InnerRoleFolder getInnerRoleFolder();
}
