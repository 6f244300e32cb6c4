/*
 * Builds a tree of skill folders and skills from XML. Each constructor first tells the
 * DigesterContext that skills begin, then creates a new folder or adopts one for update and
 * registers it. setName names the folder, and addSkillFolder and addSkill attach the objects of
 * child tags. Failures are reported to the context rather than thrown, and a null folder makes
 * each method return at once.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Skill folder tag.
 */
public class SkillFolderTag extends AbstractSkillTag {

    private final SkillFolder folder;

    public SkillFolderTag() {
        SkillFolder f = null;
        try {
            // beginSkills runs before creation, so it happens even when creation fails.
            DigesterContext.getInstance().beginSkills();
            f = DomainFactory.createSkillFolder();
            DigesterContext.getInstance().objectCreated(f);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while a skill folder", e);
        }

        folder = f;
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public SkillFolderTag(final ModelObject mo) {
        DigesterContext.getInstance().beginSkills();
        folder = (SkillFolder) mo;
        DigesterContext.getInstance().objectCreated(folder);
    }

    /**
     * Set the name of the folder.
     */
    public void setName(final String name) {
        if (folder == null) {
            return;
        }

        try {
            folder.setName(name);

        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to skill folder [" + folder + "]", e);
        }
    }

    /**
     * Add a folder to this skill folder.
     */
    public void addSkillFolder(final SkillFolderTag skl) {
        if (folder == null) {
            return;
        }

        try {
            // The link goes both ways: this folder adds the child, and the child, read from the
            // other tag's private field, gets this folder as its parent.
            folder.addChild(skl.folder);
            skl.folder.setParent(folder);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + skl.getInnerSkill() + "] to skill folder [" + folder + "]", e);
        }
    }

    /**
     * Add a skill to this skill folder.
     */
    public void addSkill(final SkillTag skl) {
        if (folder == null) {
            return;
        }

        try {
            // The same two-way link is made for a plain skill, through its inner skill.
            folder.addChild(skl.getInnerSkill());
            skl.getInnerSkill().setParent(folder);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + skl.getInnerSkill() + "] to skill folder [" + folder + "]", e);
        }
    }

    @Override
    public AbstractSkill getInnerSkill() {
        return folder;
    }
}
