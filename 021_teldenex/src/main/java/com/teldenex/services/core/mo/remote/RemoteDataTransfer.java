/*
 * Base class for moving objects between a source and a target context, run as a job folder made of
 * a check job, a process job and a post job that returns the collected objects. process asks the
 * subclass for candidates, diffs each one against the target object with the same reference, turns
 * the differences into referencables and orders them through CommitList. It then transfers them
 * one by one: the old target object is deleted, the source is replaced into the target, and the
 * clone is attached to a matching parent, with missing ancestors cloned first. When the results
 * flag is set, the scheduling results of transferred tasks are then copied to the target's
 * scheduler.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.MORelation;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.mo.diff.Differences;
import com.teldenex.services.core.mo.replace.HorizontalCloningProcess;
import com.teldenex.services.core.mo.replace.ReplaceFactory;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.scope.ScopeStrategy;
import com.teldenex.services.core.scope.ScopeUtils;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.tree.ReadOnlyNode;
import com.teldenex.services.core.util.ContextList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

abstract class RemoteDataTransfer
{
    /**
     * The logger is registered under Commit's class name, so every subclass logs under that
     * category.
     */
    public static final Logger logger = Logger.getLogger(Commit.class);

    /** Source and target contexts */
    protected Context source, target;

    /** Transferred objects */
    private final ContextList clist;

    /**
     * Chooses which side of each transferred pair is recorded and added to clist: the source when
     * true, the target clone when false.
     */
    private final boolean recordSources;

    /**
     * Enables transferResults after the transfers, and is passed on to ReplaceFactory and
     * HorizontalCloningProcess.
     */
    private final boolean results;

    /** Object transfers */
    protected List<Referencable> transfers = null;

    /** Map of replaced moderated */
    protected final Map<Referencable, Referencable> references;

    /** Reference converter **/
    protected ReferenceConverter converter;

    protected RemoteDataTransfer(boolean rs, boolean r)
    {
        clist = new ContextList();
        recordSources = rs;
        results = r;
        references = new HashMap<Referencable, Referencable>();
    }

    protected abstract void precheck() throws LockException, CoreException, ValidationException;

    protected abstract void post() throws LockException, CoreException;

    /**
     * The three jobs are placed in the folder in order: lock and checks, then transfer, then
     * unlock. The post job returns clist.
     */
    public JobFolder<ContextList> createJob()
    {
        RunnableJob checkJob = new RunnableJob("Check-list and destination lock")
        {
            protected void proceed() throws Exception
            {
                precheck();
            }
        };

        RunnableJob processJob = new RunnableJob("Commit")
        {
            protected void proceed() throws Exception
            {
                process();
            }
        };

        SingleJob<ContextList> postJob = new SingleJob<ContextList>("Unlocking destination")
        {
            @Override
            protected ContextList run() throws Exception
            {
                post();
                return clist;
            }
        };

        JobFolder<ContextList> jobFolder = new JobFolder<ContextList>("Commit", new Job[] { checkJob, processJob,
                postJob });
        return jobFolder;
    }

    void process() throws CoreException, ValidationException
    {
        Set<Task> tasks = new HashSet<Task>(); // transfer results for
        // tasks
        transfers = getTransfers();
        for (Referencable entry : transfers)
        {
            Bean2<Referencable, Referencable> res = transfer(entry);
            // Maps each source object to its clone in the target.
            references.put(res.getA(), res.getB());
            Referencable record = recordSources ? res.getA() : res.getB();
            recordAction(record);
            clist.addObject(record);
            // Tasks are taken from the source side, since their allocations are read from the
            // source scheduler.
            if (entry instanceof Task)
            {
                tasks.add((Task) entry);
            }
        }

        // Runs after every object has been transferred, so the converter used on task allocations
        // can find the cloned counterparts in the target by reference.
        if (results && !tasks.isEmpty())
        {
            transferResults(tasks);
        }
    }

    private void transferResults(Collection<Task> tasks) throws CoreException
    {
        Schedulable src = source.getLastSchedulable();
        Schedulable tgt = target.getLastSchedulable();

        // Without a planner in the source's last schedulable there are no results to copy.
        if (src.getPlanner() != null)
        {
            // A target without a planner receives a clone of the whole source planner, whichever
            // tasks were transferred; otherwise only the allocations of the transferred tasks are
            // copied.
            if (tgt.getPlanner() == null)
            {
                Planner clone = CloneFactory.clonePlanner(src.getPlanner());
                tgt.setPlanner(clone);
                clone.setSchedulable(tgt);
            } else
            {
                ResourceScheduler srcRS = src.getScheduler(), tgtRS = tgt.getScheduler();
                Set<Task> set = new HashSet<Task>();
                for (Task task : tasks)
                {
                    // Gathers the tasks returned by NodeUtils.getChildren for each transferred
                    // task; the set drops any task reached from two roots.
                    set.addAll(NodeUtils.getChildren(task, false, Task.class));
                }
                for (Task task : set)
                {
                    TaskAllocation ta = srcRS.getTaskAllocation(task);
                    // The converter maps the objects the allocation refers to onto their
                    // counterparts in the target.
                    TaskAllocation clone = ta.clone(getMOConverter());
                    tgtRS.injectTaskAllocation(clone);
                }

                // Injected allocations are stored in the target planner before the target
                // schedulers are flushed.
                tgtRS.storeResultsInPlanner();
                target.flushSchedulers();
            }
        }
    }

    protected abstract void recordAction(Referencable ref) throws CoreException;

    private List<Referencable> getTransfers()
    {
        Set<Referencable> candidates = getCandidates();
        logger.info("Candidates [" + candidates.size() + "] : " + candidates);
        Set<ModelObject> diffs = retrieveDifferences(candidates);
        logger.info("Differences [" + diffs.size() + "] : " + diffs);
        List<Referencable> transferList = getTransfers(diffs);
        logger.info("Transfers [" + transferList.size() + "] : " + transferList);
        return transferList;
    }

    protected abstract Set<Referencable> getCandidates();

    /** Retrieve differences between the "sources" and their "references" in target */
    private Set<ModelObject> retrieveDifferences(Set<Referencable> sources)
    {
        Set<ModelObject> diffs = new HashSet<ModelObject>();
        for (Referencable src : sources)
        {
            // A source already in diffs, for instance one returned by an earlier diff, is not
            // compared again.
            if (!diffs.contains(src))
            {
                Referencable ref = QueryCaller.getInstance().getByReference(target, src.getReference(), false);
                if (ref == null)
                {
                    // No counterpart exists in the target, so the whole object counts as a
                    // difference.
                    diffs.add(src);
                } else
                {
                    Set<MORelation> forbidden = getForbiddenRelations();
                    diffs.addAll(Differences.diff(src, ref, forbidden));
                }
            }
        }
        return diffs;
    }

    protected Set<MORelation> getForbiddenRelations()
    {
        // Hook for subclasses to exclude relations from the comparison; this default excludes
        // nothing.
        return new HashSet<MORelation>();
    }

    private List<Referencable> getTransfers(Set<ModelObject> set)
    {
        Set<Referencable> refs = new HashSet<Referencable>();
        for (ModelObject mo : set)
        {
            // Each difference is mapped to the referencable to transfer. A component maps to its
            // owning referencable, a task to itself and its parent project, a required profile to
            // itself and the parent project of its requirement's task, and any other referencable
            // to itself.
            if (mo instanceof ReferencableComponent)
            {
                refs.add(((ReferencableComponent) mo).getReferencable());
            } else if (mo instanceof Referencable)
            {
                if (mo instanceof Task)
                { // case of a Task, its
                    // parent project is added
                    refs.add(((Task) mo).getParentProject());
                } else if (mo instanceof RequiredProfile)
                { // case of a Required
                    // Profile, the parent project
                    // of its Task is added
                    refs.add(((RequiredProfile) mo).getRequirement().getTask().getParentProject());
                }
                refs.add((Referencable) mo);
            } else
            {
                // Such objects are left out of the transfer.
                logger.warn("Object " + mo + " can not be linked to a referencable");
            }
        }
        // Duplicates are already removed by the set; CommitList drops tasks lying under another
        // listed task and fixes the group order.
        CommitList list = new CommitList(refs);
        return list.getList();
    }

    protected Bean2<Referencable, Referencable> transfer(Referencable src) throws CoreException, ValidationException
    {

        logger.info("Transfering " + src);

        /** Delete existing object with the same reference **/
        Referencable old = getDestObject(src);
        // The target object with the same reference is deleted before the replace. For a task, its
        // results are first removed from the scheduler of that object's context, when one exists.
        if (old != null)
        {

            ResourceScheduler rs = old.getContext().getLastSchedulable().getScheduler();
            if (rs != null && (old instanceof Task))
            { // Deleting result from scheduler
                // if needed
                logger.info("Removing result of " + old);
                rs.removeResults((Task) old);
            }

            logger.info("Deleting object in target context : " + old);
            Deleter.delete(old);
        }

        /** Replace **/
        Referencable rclone = ReplaceFactory.replaceIn(src, target, results);

        /** Creating missing nodes if needed **/
        if (src instanceof ContextualReferencableNode)
        {
            ContextualReferencableNode rnode = (ContextualReferencableNode) rclone;
            // Only a clone that the replace left without a parent is attached here.
            if (rnode.getParent() == null)
            {
                List<ContextualReferencableNode> missingParents = getMissingParents((ContextualReferencableNode) src);
                if (!missingParents.isEmpty())
                {
                    ContextualReferencableNode parent = null, hclone = null;
                    // The missing list runs from the top of the path downward, so each missing
                    // node's parent either already existed in the target or was cloned in an
                    // earlier iteration, and the name match finds it. The source node, not its
                    // clone, is added to clist.
                    for (ContextualReferencableNode missing : missingParents)
                    {
                        hclone = HorizontalCloningProcess.doClone(target, missing, results);
                        clist.addObject(missing);
                        parent = (ContextualReferencableNode) missing.getParent();
                        ContextualReferencableNode destParent = ScopeUtils
                                .retrieveScope(parent).getMatch(target, parent, ScopeStrategy.NAME);
                        destParent.addChild(hclone);
                        hclone.setParent(destParent);
                    }
                    // The clone is placed under the last clone made, which is the deepest missing
                    // ancestor.
                    if (hclone != null)
                    {
                        hclone.addChild((ContextualReferencableNode) rclone);
                        ((ContextualReferencableNode) rclone).setParent(hclone);
                    }
                } else
                {
                    // When no ancestor is missing, the clone is attached under the target match of
                    // its direct source parent, using the two-argument getMatch.
                    ContextualReferencableNode parent = (ContextualReferencableNode) ((ContextualReferencableNode) src)
                            .getParent();
                    ContextualReferencableNode matchingParent = ScopeUtils.retrieveScope(
                            parent).getMatch(target, parent);
                    matchingParent.addChild((ContextualReferencableNode) rclone);
                    ((ContextualReferencableNode) rclone).setParent(matchingParent);
                }
            }
        }

        // The first element is the source and the second is its clone in the target.
        return new Bean2<Referencable, Referencable>(src, rclone);
    }

    /** retrieve referencable object from destination context */
    private <E extends Referencable> E getDestObject(E ref)
    {
        // Unchecked cast; the result is null when the target holds no object with that reference.
        return (E) QueryCaller.getInstance().getByReference(target, ref.getReference(), false);
    }

    /** get missing nodes from ascendance */
    private List<ContextualReferencableNode> getMissingParents(ContextualReferencableNode ref)
    {
        List<ReadOnlyNode> path = NodeUtils.getPath(ref);
        // The root is never reported as missing, and ref itself is skipped in the loop. Example:
        // for the path root, P, Q, ref, with P matched by name in the target and Q not, the list
        // holds only Q.
        path.remove(0); // removing the root
        List<ContextualReferencableNode> list = new ArrayList<ContextualReferencableNode>(path.size());
        for (ReadOnlyNode p : path)
        {
            if (!p.equals(ref))
            {
                Contextual match = ScopeUtils.retrieveScope(((Contextual) p)).getMatch(target, ((Contextual) p),
                        ScopeStrategy.NAME);
                if (match == null)
                {
                    list.add((ContextualReferencableNode) p);
                }
            }
        }

        return list;
    }

    ContextList execute()
    {
        return createJob().execute();
    }

    ReferenceConverter getMOConverter()
    {
        // Built lazily for the target, so target must be set first, as Commit's precheck does.
        if (converter == null)
        {
            converter = new ReferenceConverter(target);
        }
        return converter;
    }
}
