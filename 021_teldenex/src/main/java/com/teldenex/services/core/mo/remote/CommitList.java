/*
 * Orders the referencables chosen for a commit. Tasks, resources and everything else are kept in
 * separate sets, and tasks are reduced to the topmost ones so that none is listed under a listed
 * ancestor. getList returns the others first, then resources, then tasks.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CommitList
{
    private final Set<Task> tasks = new HashSet<Task>();

    private final Set<AbstractResource> resources = new HashSet<AbstractResource>();

    private final Set<Referencable> others = new HashSet<Referencable>();

    private CommitList()
    {
    }

    CommitList(Set<Referencable> set)
    {
        this();
        for (Referencable ref : set)
        {
            add(ref);
        }
    }

    private void add(Referencable ref)
    {
        if (ref instanceof Task)
        {
            addTask((Task) ref);
        } else if (ref instanceof AbstractResource)
        {
            resources.add((AbstractResource) ref);
        } else
        {
            addOther(ref);
        }
    }

    List<Referencable> getList()
    {
        List<Referencable> list = new ArrayList<Referencable>(tasks.size() + resources.size() + others.size());
        list.addAll(others);
        list.addAll(resources);
        list.addAll(tasks);
        return list;
    }

    private void addOther(Referencable ref)
    {
        others.add(ref);
    }

    private void addTask(Task current)
    {
        // Iterates a copy because the loop removes entries from tasks.
        Set<Task> set = new HashSet<Task>(tasks);
        for (Task task : set)
        {
            // Example: with B listed and A its ancestor, adding A removes B and keeps A; every
            // listed descendant of A is removed the same way.
            if (NodeUtils.isAncestorOf(current, task))
            { // the added task
                // is ancestor to an
                // already listed task
                tasks.remove(task);
                tasks.add(current);
            } else if (NodeUtils.isAncestorOf(task, current))
            {
                // An ancestor is already listed, so this task is covered and not added.
                return;
            }
        }
        tasks.add(current);
    }
}
