/*
 * Writes a skill folder as a "skill-folder" element named after the folder, nesting each child
 * under "skills" as converted by TagFactory.createSkillTag.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.data.xml.TagFactory;

public class SkillFolderTag extends AbstractSkillTag {

    public SkillFolderTag(SkillFolder folder) {
        super(folder);
        setTagName("skill-folder");
        setAttribute("name", folder.getName());
        // An empty folder gets no "skills" element at all.
        if (!folder.getChildren().isEmpty()) {
            XMLTag tag = new XMLTag("skills");
            for (AbstractSkill child : folder.getChildren())
                tag.addSubTag(new TagFactory().createSkillTag(child));
            addSubTag(tag);
        }
    }
}
