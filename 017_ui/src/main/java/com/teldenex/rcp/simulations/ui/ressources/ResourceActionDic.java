/*
 * Supplies the texts for the resource manager's filter, add and delete actions, loaded once from
 * the resourceActionDic bundle during class initialization. The bundle field is initialized before
 * the constants because static fields are set in source order, and each constant then copies one
 * entry. Any absent key throws during initialization, so none of the constants can be read
 * afterwards.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ResourceActionDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/resourceActionDic");

    /**
     * Filters come as show and hide pairs for attributes, profiles and skills. Each state has its
     * own key, so both entries of a pair must exist in the properties file.
     */
    public static final String RESOURCE_MANAGER_FILTER_ATTRIBUTES_SHOW = getText("resource.manager.filter.attributes.show");

    public static final String RESOURCE_MANAGER_FILTER_ATTRIBUTES_HIDE = getText("resource.manager.filter.attributes.hide");

    public static final String RESOURCE_MANAGER_FILTER_PROFILES_SHOW = getText("resource.manager.filter.profiles.show");

    public static final String RESOURCE_MANAGER_FILTER_PROFILES_HIDE = getText("resource.manager.filter.profiles.hide");

    public static final String RESOURCE_MANAGER_FILTER_SKILLS_SHOW = getText("resource.manager.filter.skills.show");

    public static final String RESOURCE_MANAGER_FILTER_SKILLS_HIDE = getText("resource.manager.filter.skills.hide");

    public static final String RESOURCE_MANAGER_FILTERS_RESET = getText("resource.manager.filters.reset");

    /**
     * Each add action has a root and a non-root variant with separate keys, such as
     * add.resourceset and add.resourcesetroot.
     */
    public static final String RESOURCE_MANAGER_ADD_RESOURCESET = getText("resource.manager.add.resourceset");

    public static final String RESOURCE_MANAGER_ADD_RESOURCESETROOT = getText("resource.manager.add.resourcesetroot");

    public static final String RESOURCE_MANAGER_ADD_RESOURCEGROUP = getText("resource.manager.add.resourcegroup");

    public static final String RESOURCE_MANAGER_ADD_RESOURCEGROUPROOT = getText("resource.manager.add.resourcegrouproot");

    public static final String RESOURCE_MANAGER_DELETE_RESOURCE = getText("resource.manager.delete.resource");

    public static final String RESOURCE_MANAGER_DELETE_MULTIRESOURCES_QUESTION = getText("resource.manager.delete.multiresources.question");

    public static final String RESOURCE_MANAGER_DELETE_RESOURCEGROUP_QUESTION = getText("resource.manager.delete.resourcegroup.question");

    /**
     * The default names for new groups and sets sit among the delete questions. Their position
     * matters only in that, like every constant, they must follow the bundle field.
     */
    public static final String RESOURCE_MANAGER_RESOURCEGROUP_DEFAULTNAME = getText("resource.manager.resourcegroup.defaultname");

    public static final String RESOURCE_MANAGER_DELETE_RESOURCESET_QUESTION = getText("resource.manager.delete.resourceset.question");

    public static final String RESOURCE_MANAGER_QUESTION_CONFIRMATION_TITLE = getText("resource.manager.question.confirmation.title");

    public static final String RESOURCE_MANAGER_RESOURCESET_DEFAULTNAME = getText("resource.manager.resourceset.defaultname");

    private static String getText(String key) {
        return bundle.getString(key);
    }
}
