/*
 * Decides which contexts, tasks and resources the current user may see, and returns the survivors
 * in a new list in their original order. Each element is tested by an isFilterOK overload picked
 * by its runtime type. Containers mostly pass when some descendant passes, so a folder stays
 * visible as a route to a visible child. Leaves and projects need at least VIEW held directly,
 * with no inheritance from parents. Rights are asked of CurrentUser's rights manager on every
 * check, so the result follows whichever user is current at call time.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The real implementation of {@link UserFilter}.
 * 
 * 
 */
public class RealUserFilter implements UserFilter {

    @Override
    public <E extends AbstractContext> List<E> filterContextList(List<E> list) {
        // The list is sized to the input because at most every element survives; the input list is
        // not modified.
        List<E> lac = new ArrayList<E>(list.size());
        for (E ac : list) {
            if (isFilterOK(ac)) {
                lac.add(ac);
            }
        }

        return lac;
    }

    @Override
    public <E extends Task> List<E> filterTaskList(List<E> list) {
        List<E> lac = new ArrayList<E>(list.size());
        for (E ac : list) {
            if (isFilterOK(ac)) {
                lac.add(ac);
            }
        }

        return lac;
    }

    @Override
    public <E extends AbstractResource> List<E> filterResourceList(List<E> list) {
        List<E> lac = new ArrayList<E>(list.size());
        for (E ac : list) {
            if (isFilterOK(ac)) {
                lac.add(ac);
            }
        }

        return lac;
    }

    /**
     * The first matching branch wins, so the order of these checks decides which rule applies to
     * an object that matches several types; an element matching none is dropped.
     */
    private boolean isFilterOK(AbstractContext ctxt) {
        if (ctxt instanceof BaseFolder) {
            return isFilterOK((BaseFolder) ctxt);
        } else if (ctxt instanceof ContextFolder) {
            return isFilterOK((ContextFolder) ctxt);
        } else if (ctxt instanceof Context) {
            return isFilterOK((Context) ctxt);
        }
        return false;
    }

    private boolean isFilterOK(Context ctxt) {
        // A master context is visible without consulting any rights.
        if (ctxt.isMaster()) {
            return true;
        }
        // Children are checked before the context's own rights, so a context the user cannot view
        // still passes if any descendant can be viewed.
        Iterator iterator = ctxt.getChildren().iterator();
        while (iterator.hasNext()) {
            AbstractContext ac = (AbstractContext) iterator.next();
            if (isFilterOK(ac)) {
                return true;
            }
        }

        // The second argument, false, means only a permission set on this context itself counts.
        Rights rights = CurrentUser.rightsManager().getRights(ctxt, false);
        if (rights == null) {
            return false;
        }
        return rights.isAtLeast(Rights.VIEW);
    }

    private boolean isFilterOK(ContextFolder folder) {
        // As with contexts, a visible descendant keeps the folder; failing that, a BaseContext's
        // content context gets a chance before the folder's own rights are read.
        Iterator iterator = folder.getChildren().iterator();
        while (iterator.hasNext()) {
            AbstractContext ac = (AbstractContext) iterator.next();
            if (isFilterOK(ac)) {
                return true;
            }
        }
        if (folder instanceof BaseContext) {
            final Context c = ((BaseContext) folder).getContent();
            if (isFilterOK(c)) {
                return true;
            }
        }

        Rights rights = CurrentUser.rightsManager().getRights(folder, false);
        if (rights == null) {
            return false;
        }
        return rights.isAtLeast(Rights.VIEW);
    }

    private boolean isFilterOK(BaseFolder folder) {
        // A base folder passes only on its own rights, whatever its children allow.
        Rights rights = CurrentUser.rightsManager().getRights(folder, false);
        if (rights != null) {
            return rights.isAtLeast(Rights.VIEW);
        }
        return false;
    }

    @Override
    public <E extends Moderated> List<E> filterList(List<E> list,
            Rights rights, UserFilterType type) {
        // The filtering itself is delegated to the chosen filter type, which receives the list and
        // the threshold.
        return type.filter(list, rights);
    }

    @Override
    public boolean hasRights(Moderated m, Rights rights) {
        // The one-argument lookup does not inherit, so a permission set only on a parent gives
        // false here.
        Rights r = CurrentUser.rightsManager().getRights(m);
        if (r == null) {
            return false;
        }
        return r.isAtLeast(rights);
    }

    /**
     * Tasks of any other type are dropped.
     */
    private boolean isFilterOK(Task task) {
        if (task instanceof UniqueTask) {
            return isFilterOK((UniqueTask) task);
        } else if (task instanceof TaskGroup) {
            return isFilterOK((TaskGroup) task);
        } else if (task instanceof Project) {
            return isFilterOK((Project) task);
        } else if (task instanceof ProjectFolder) {
            return isFilterOK((ProjectFolder) task);
        } else if (task instanceof RootContainer) {
            return isFilterOK((RootContainer) task);
        }
        return false;
    }

    private boolean isFilterOK(UniqueTask task) {
        // Unique tasks and task groups have no rights of their own here; they are visible exactly
        // when their parent project is.
        return isFilterOK(task.getParentProject());
    }

    private boolean isFilterOK(TaskGroup task) {
        return isFilterOK(task.getParentProject());
    }

    private boolean isFilterOK(Project task) {
        Rights rights = CurrentUser.rightsManager().getRights(task, false);
        if (rights == null) {
            return false;
        }
        return rights.isAtLeast(Rights.VIEW);

    }

    private boolean isFilterOK(ProjectFolder task) {
        // Example: a folder holding two projects, neither with VIEW, gives false; a folder with no
        // children skips the loop and gives true.
        Iterator iterator = task.getChildren().iterator();
        while (iterator.hasNext()) {
            Task ac = (Task) iterator.next();
            if (isFilterOK(ac)) {
                return true;
            }
        }
        if (task.getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

    private boolean isFilterOK(RootContainer task) {
        // Unlike a project folder, an empty root container gives false, because only a visible
        // child can make it pass.
        Iterator iterator = task.getChildren().iterator();
        while (iterator.hasNext()) {
            Task ac = (Task) iterator.next();
            if (isFilterOK(ac)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFilterOK(AbstractResource res) {
        if (res instanceof SimpleResource) {
            return isFilterOK((SimpleResource) res);
        } else if (res instanceof ResourceGroup) {
            return isFilterOK((ResourceGroup) res);
        }
        return false;
    }

    private boolean isFilterOK(SimpleResource res) {
        // A simple resource needs at least VIEW set directly on itself.
        Rights rights = CurrentUser.rightsManager().getRights(res, false);
        if (rights == null) {
            return false;
        }
        return rights.isAtLeast(Rights.VIEW);
    }

    private boolean isFilterOK(ResourceGroup group) {
        // A group passes when any member resource passes, or when it has no members at all; its
        // own rights are never read.
        Iterator iterator = group.getChildren().iterator();
        while (iterator.hasNext()) {
            AbstractResource ac = (AbstractResource) iterator.next();
            if (isFilterOK(ac)) {
                return true;
            }
        }
        if (group.getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

}
