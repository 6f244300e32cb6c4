/*
 * Static helpers that find the NodeIndexer for a skill tree and pass index lookups, refresh, clear
 * and removal on to it. A single skill is mapped to an indexer through its context, by testing
 * which of that context's three top folders (role resources, skills, roles) is an ancestor of the
 * skill; each folder's indexer comes from NodeIndexer.getInstance. Operations on a whole context
 * instead gather every indexer under a context tree. Missing skills, folders or contexts make each
 * call do nothing, or return null or -1.
 */
package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

public class AbstractSkillIndexer
{
    /**
     * Collects indexers depth-first. A live Context yields up to three, for skills, roles and role
     * resources in that order. Any other AbstractContext contributes the indexers of all its
     * children. A deleted Context yields none, and its subtree is not visited.
     */
    private static List<NodeIndexer> getIndexers(AbstractContext context)
    {
        List<NodeIndexer> indexers = new LinkedList<NodeIndexer>();
        if (context instanceof Context)
        {
            Context c = (Context) context;
            if (!c.isDeleted())
            {
                SkillFolder folder = c.getSkills();
                if (folder != null)
                    indexers.add(NodeIndexer.getInstance(folder));
                folder = c.getRoles();
                if (folder != null)
                    indexers.add(NodeIndexer.getInstance(folder));
                folder = c.getRolesResources();
                if (folder != null)
                    indexers.add(NodeIndexer.getInstance(folder));
            }
        }
        else
        {
            for (AbstractContext child : context.getChildren())
            {
                indexers.addAll(getIndexers(child));
            }
        }

        return indexers;
    }

    /**
     * Returns the indexer of the first top folder that is an ancestor of the skill, testing role
     * resources, then skills, then roles. Returns null for a null or deleted skill, a skill
     * without a context, or a skill under none of these folders.
     */
    private static NodeIndexer getIndexer(AbstractSkill skill)
    {
        if (skill != null
                && !skill.isDeleted())
        {
            Context context = skill.getContext();
            if (context == null)
            {
                return null;
            }
            SkillFolder folder = context.getRolesResources();
            if (folder != null
                    && folder.isAncestorOf(skill))
            {
                return NodeIndexer.getInstance(folder);
            }
            folder = context.getSkills();
            if (folder != null
                    && folder.isAncestorOf(skill))
            {
                return NodeIndexer.getInstance(folder);
            }
            folder = context.getRoles();
            if (folder != null
                    && folder.isAncestorOf(skill))
            {
                return NodeIndexer.getInstance(folder);
            }
        }
        return null;
    }

    /**
     * Not instantiable, because every member is static.
     */
    private AbstractSkillIndexer()
    {
        super();
    }

    /**
     * The indexer is chosen from the parent, so a null or deleted parent gives null.
     */
    public static AbstractSkill elementAtRelative(int index, AbstractSkill parent)
    {
        NodeIndexer indexer = getIndexer(parent);
        if (indexer != null)
        {
            return (AbstractSkill) indexer.elementAtRelative(index, parent);
        }
        return null;
    }

    /**
     * Gives -1 when the skill has no indexer, for example when it is deleted or lies outside every
     * top folder.
     */
    public static int indexOf(AbstractSkill skill)
    {
        NodeIndexer indexer = getIndexer(skill);
        if (indexer != null)
        {
            return indexer.indexOf(skill);
        }
        return -1;
    }

    /**
     * Unlike elementAtRelative, this looks up the indexer from the skill, not from the parent.
     */
    public static int relativeIndexOf(AbstractSkill skill, AbstractSkill parent)
    {
        NodeIndexer indexer = getIndexer(skill);
        if (indexer != null)
        {
            return indexer.relativeIndexOf(skill, parent);
        }
        return -1;
    }

    /**
     * Refreshes the three top folders of the context in turn. Each folder is refreshed only if
     * getIndexer finds a top folder that passes isAncestorOf for it.
     */
    public static void refresh(Context context)
    {
        if (context == null)
            return;

        refresh(context.getSkills());
        refresh(context.getRoles());
        refresh(context.getRolesResources());
    }

    public static void refresh(AbstractSkill folder)
    {
        NodeIndexer indexer = getIndexer(folder);
        if (indexer != null)
            indexer.refresh();
    }

    public static void clear(AbstractSkill folder)
    {
        NodeIndexer indexer = getIndexer(folder);
        if (indexer != null)
        {
            indexer.clear();
        }
    }

    /**
     * Removes every indexer gathered under the context tree. An empty result, as for a deleted
     * Context, does nothing.
     */
    public static void remove(AbstractContext folder)
    {
        List<NodeIndexer> indexers = getIndexers(folder);
        if (indexers != null
                && indexers.size() > 0)
        {
            for (NodeIndexer indexer : indexers)
            {
                indexer.remove();
            }
        }
    }

    /**
     * Clears each indexer gathered under the context tree instead of removing it.
     */
    public static void clear(AbstractContext folder)
    {
        List<NodeIndexer> indexers = getIndexers(folder);
        if (indexers != null
                && indexers.size() > 0)
        {
            for (NodeIndexer indexer : indexers)
            {
                indexer.clear();
            }
        }
    }
}
