package com.teldenex.biz.xls.cisco;

import com.teldenex.biz.xls.XlsResourceCreationStrategy;

/**
 * Options used by the XLS import process
 * 
 */
public class Options {

    private final Model.SkillFolder skillFolder;
    /**
     * Roles use the skill folder type, the same type as skills.
     */
    private final Model.SkillFolder roleFolder;
    private final Model.ResourceFolder group;
    private final XlsResourceCreationStrategy resourceCreationStrategy;
    private final Model model;

    /**
     * Arguments in order: skill folder, role folder, resource folder, resource creation strategy,
     * model. None is checked for null here.
     */
    public Options(Model.SkillFolder sfolder, Model.SkillFolder rfolder, Model.ResourceFolder group, XlsResourceCreationStrategy rc, Model model) {
        this.skillFolder = sfolder;
        this.roleFolder = rfolder;
        this.group = group;
        this.resourceCreationStrategy = rc;
        this.model = model;
    }

    /**
     * Access to the model
     */
    Model getModel() {
        return model;
    }

    /**
     * The skill folder used by the import
     */
    Model.SkillFolder getSkillFolder() {
        return skillFolder;
    }

    /**
     * The role folder used by the import
     */
    Model.SkillFolder getRoleFolder() {
        return roleFolder;
    }

    /**
     * The resource folder used by the import
     */
    Model.ResourceFolder getResourceFolder() {
        return group;
    }

    /**
     * The strategy used to obtain resources
     */
    XlsResourceCreationStrategy getResourceCreationStrategy() {
        return resourceCreationStrategy;
    }

}
