/*
 * Root of a content XML file. Its children are attached to containers supplied by the XMLContext
 * options. Skills and roles go to two separate skill folders, resource folders and resources to a
 * resource group, and projects to a project folder. Schedules go to the context of that project
 * folder. Each attach links child and parent both ways and records model errors in the context
 * instead of throwing them.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.exception.CoreException;

public class TeldeNexContentData extends RootTag
{
    /**
     * All five roots come from the reader's options, so what is read is added under folders the
     * caller chose.
     */
    private final SkillFolder skillsRoot;
    private final SkillFolder rolesRoot;
    private final Context context;
    private final ResourceGroup resourcesRoot;
    private final ProjectFolder projectRoot;

    public TeldeNexContentData()
    {
        // Requires the options to carry a project folder, since its context is read here.
        context = XMLContext.getXMLContext().getOptions().getProjectFolder().getContext();
        skillsRoot = XMLContext.getXMLContext().getOptions().getSkillFolder();
        rolesRoot = XMLContext.getXMLContext().getOptions().getRoleFolder();
        resourcesRoot = XMLContext.getXMLContext().getOptions().getResourceGroup();
        projectRoot = XMLContext.getXMLContext().getOptions().getProjectFolder();
    }

    public void addSkill(AbstractSkillTag skill)
    {
        // Skips a tag whose skill is null.
        if (skill.getSkill() == null) return;
        // priority 1 marks a role, priority 2 a skill
        switch (skill.getSkill().getPriority())
        {
            case 1:
                addSkill(skill, rolesRoot);
            break;
            case 2:
                addSkill(skill, skillsRoot);
            break;
        }
    }

    public void addSkillFolder(AbstractSkillFolderTag folder)
    {
        addSkillFolder(folder, skillsRoot);
    }

    public void addRoleFolder(AbstractSkillFolderTag folder)
    {
        addSkillFolder(folder, rolesRoot);
    }

    private void addSkillFolder(AbstractSkillFolderTag tag, SkillFolder root)
    {
        // Nothing happens when the options give no root for this kind of folder.
        if (root == null || tag.getSkillFolder() == null) return;
        try
        {
            root.addChild(tag.getSkillFolder());
            tag.getSkillFolder().setParent(root);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    private void addSkill(AbstractSkillTag skill, SkillFolder root)
    {
        if (root == null || skill.getSkill() == null) return;
        try
        {
            root.addChild(skill.getSkill());
            skill.getSkill().setParent(root);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addSchedule(WeeklyScheduleTag schedule)
    {
        try
        {
            // Weekly and non-working schedules are added to the same context.
            context.addSchedules(schedule.getSchedule());
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addSchedule(NonWorkingScheduleTag schedule)
    {
        try
        {
            context.addSchedules(schedule.getSchedule());
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addResourceFolder(ResourceFolderTag folder)
    {
        // The folder is skipped when no resource root is configured.
        if (resourcesRoot == null || folder.getResourceGroup() == null) return;
        try
        {
            resourcesRoot.addChild(folder.getResourceGroup());
            folder.getResourceGroup().setParent(resourcesRoot);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addResource(ResourceTag rs)
    {
        if (resourcesRoot == null || rs.getResource() == null) return;
        try
        {
            resourcesRoot.addChild(rs.getResource());
            rs.getResource().setParent(resourcesRoot);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    /**
     * A CoreException or a ValidationException is recorded.
     */
    public void addProject(ProjectTag task)
    {
        // The project is skipped when no project folder is configured.
        if (projectRoot == null || task.getProject() == null) return;
        try
        {
            projectRoot.addChild(task.getProject());
            task.getProject().setParent(projectRoot);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
        catch (ValidationException e)
        {
            XMLContext.getXMLContext().addException(new CoreException(e));
        }
    }

    public void addDynFieldCategory(DynFieldCategoryTag cat)
    {
        //TODO
    }

    /**
     * Forwards to XMLContext.post on the shared context that every tag in this file writes to.
     */
    public void post()
    {
        XMLContext.getXMLContext().post();
    }
}
