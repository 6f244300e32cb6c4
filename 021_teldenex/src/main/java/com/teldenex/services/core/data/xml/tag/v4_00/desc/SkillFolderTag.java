/*
 * Builds or wraps a skill folder during XML reading and attaches nested folders and skills to it
 * as children. Both constructors call beginSkills on DigesterContext before the folder is set,
 * then register it with objectCreated. If the factory fails the folder stays null and the add and
 * set methods do nothing. Model exceptions are reported to the context instead of being thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillFolderTag extends AbstractSkillTag {

    private final SkillFolder folder;

    public SkillFolderTag() {
        SkillFolder f = null;
        try {
            DigesterContext.getInstance().beginSkills();
            f = DomainFactory.createSkillFolder();
            DigesterContext.getInstance().objectCreated(f);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while a skill folder", e);
        }
        this.folder = f;
    }

    public SkillFolderTag(ModelObject skillFolder) {
        super();
        DigesterContext.getInstance().beginSkills();
        this.folder = (SkillFolder) skillFolder;
        DigesterContext.getInstance().objectCreated(folder);
    }

    public void setName(String name) {
        if (folder == null) {
            return;
        }
        try {
            folder.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while setting name [" + name + "] to skill folder ["
                    + folder + "]", e);
        }
    }

    public void addSkillFolder(SkillFolderTag skl) {
        if (folder == null) {
            return;
        }
        try {
            // Parent and child are linked both ways: the child joins this folder's children and
            // gets this folder as its parent. The other tag's private folder is read directly.
            folder.addChild(skl.folder);
            skl.folder.setParent(folder);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + skl.getInnerSkill() + "] to skill folder [" + folder + "]", e);
        }
    }

    public void addSkill(SkillTag skl) {
        if (folder == null) {
            return;
        }
        try {
            // Same two-way link as for subfolders, using the skill tag's inner skill.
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
