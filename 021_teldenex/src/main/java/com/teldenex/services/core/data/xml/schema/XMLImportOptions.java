/*
 * Holds the settings for a content import: target folders for projects, resources, skills and
 * roles, and whether schema validation runs, which defaults to true. It also holds the unicity
 * strategy, resolved once from ObjectUnicity at construction. The Context is taken from the
 * project folder.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.task.ProjectFolder;

public class XMLImportOptions {

    private final ProjectFolder projectFolder;
    private final ResourceGroup resourceGroup;
    private final SkillFolder skillFolder;
    private final SkillFolder roleFolder;
    private boolean validation = true;
    private final ObjectUnicityStrategy unicityStragegy;

    /**
     * Note that roleFolder comes before skillFolder here; getStrategy rejects a null or unmapped
     * ObjectUnicity, so a bad setting fails at construction rather than during the import.
     */
    public XMLImportOptions(final ProjectFolder projectFolder, final ResourceGroup resourceGroup,
            final SkillFolder roleFolder, final SkillFolder skillFolder, final ObjectUnicity objectUnicity) {
        this.projectFolder = projectFolder;
        this.resourceGroup = resourceGroup;
        this.roleFolder = roleFolder;
        this.skillFolder = skillFolder;
        unicityStragegy = ObjectUnicityStrategy.getStrategy(objectUnicity);
    }

    public ProjectFolder getProjectFolder() {
        return projectFolder;
    }

    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public SkillFolder getSkillFolder() {
        return skillFolder;
    }

    public SkillFolder getRoleFolder() {
        return roleFolder;
    }

    public boolean isValidation() {
        return validation;
    }

    public void setValidation(final boolean value) {
        this.validation = value;
    }

    ObjectUnicityStrategy getObjectUnicityStrategy() {
        return unicityStragegy;
    }

    /**
     * Requires a non-null project folder, since the context is read from it on each call.
     */
    public Context getContext() {
        return projectFolder.getContext();
    }
}
