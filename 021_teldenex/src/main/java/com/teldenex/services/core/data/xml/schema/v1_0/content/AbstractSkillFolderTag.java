/*
 * Builds one SkillFolder per folder element as the XML is read. The constructor creates the folder
 * and the setters fill it in. Child skill tags and child folder tags are linked to it in both
 * directions, through addChild on the folder and setParent on the child. Subclasses choose the id
 * prefix under which the folder is registered in the shared XMLContext. Model errors go into that
 * context instead of being thrown, so reading goes on after a bad element.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractSkillFolderTag
{


    /**
     * Created once in the constructor; every registration and every child link below uses this
     * same instance.
     */
    private final SkillFolder folder;

    public AbstractSkillFolderTag() throws CoreException
    {
        folder = DomainFactory.createSkillFolder();
    }

    public abstract void setId(String id);

    /**
     * The context key is the prefix followed by the id, so one prefix per subclass keeps folder
     * keys distinct from other objects read with the same bare id.
     */
    protected void setId(String id, String pref)
    {
        XMLContext.getXMLContext().objectCreated(folder, pref + id);
    }

    public void setName(String value)
    {
        try
        {
            folder.setName(value);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    /**
     * The child is added first and its parent pointer set second; if addChild throws, setParent is
     * not reached and the error is recorded.
     */
    public void addSkill(AbstractSkillTag tag)
    {
        if (folder == null || tag.getSkill() == null) return;
        try
        {
            folder.addChild(tag.getSkill());
            tag.getSkill().setParent(folder);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addSkillFolder(AbstractSkillFolderTag tag)
    {
        if (folder == null || tag.folder == null) return;
        try
        {
            folder.addChild(tag.folder);
            tag.folder.setParent(folder);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }


    /**
     * Role folders nest exactly like skill folders, so this only delegates.
     */
    public void addRoleFolder(AbstractSkillFolderTag tag)
    {
        addSkillFolder(tag);
    }

    SkillFolder getSkillFolder()
    {
        return folder;
    }
}
