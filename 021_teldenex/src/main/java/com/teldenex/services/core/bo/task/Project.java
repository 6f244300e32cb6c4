/*
 * Wraps a stored project record as a task container that also holds start and end dates and a set
 * of permanent requirements. Each setter and add or remove runs its change to the record inside a
 * Store transaction. When the project is linked to a planning context, it then asks that context
 * to reschedule its simulation actions. Requirements are stored as data objects on the record and
 * wrapped back into business objects on each read. The skill and resource queries sort those
 * requirements by their required profile type.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.IOTag;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;
import com.teldenex.services.core.data.xml.outer.results.v1_0.TaskAllocationTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;
import com.teldenex.services.persistence.dao.task.DAOProjectTask;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Declares TaskGroup and UniqueTask as the node types a project may hold.
 */
@NodeDescriptor(children = {TaskGroup.class, UniqueTask.class})
@MDClass(abbreviation = "PrjTask")
@IOXMLOuterResults(IOTag = @IOTag( tagClass = TaskAllocationTag.class, tagName = "project"))
public class Project extends TaskContainer implements Moderated {

    public Project(final DAOProjectTask dao) {
        super(dao);
    }

    @Override
    public DAOProjectTask getDataObject() {
        // The constructor accepts only a DAOProjectTask, so the cast holds for the object passed
        // in there.
        return (DAOProjectTask) super.getDataObject();
    }


    // Start date
    public DateTime getStartDate() {
        return getDataObject().getStartDate();
    }

    public void setStartDate(final DateTime dt) throws CoreException {
        try {
            // The write runs inside Store.process with this project passed in. A
            // PersistenceException from it is rethrown as a CoreException, and the reschedule
            // below is then skipped.
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDataObject().setStartDate(dt);
                }
            }, this);
            // reschedule if linked planning context exists
            if (getContext() != null) {
                // Rescheduling runs only after the transaction returns, so the context sees the
                // new date. A project with no context is simply saved.
                getContext().rescheduleSimulationActions();
            }
        } catch (PersistenceException e) {
            throw new CoreException("Unable to set ProjectTask.startDate", e);
        }
    }

    // End date
    public DateTime getEndDate() {
        return getDataObject().getEndDate();
    }

    public void setEndDate(final DateTime dt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDataObject().setEndDate(dt);
                }
            }, this);
            // reschedule if linked planning context exists
            if (getContext() != null) {
                // Same order as in setStartDate: save first, then reschedule only when a context
                // exists.
                getContext().rescheduleSimulationActions();
            }
        } catch (PersistenceException e) {
            throw new CoreException("Unable to set ProjectTask.endDate", e);
        }
    }

    // the interval defined by StartDate/endDate
    public Interval getInterval() {
        // Joda's Interval throws IllegalArgumentException when the end is before the start, and
        // takes a null start or end as the current instant.
        return new Interval(getStartDate(), getEndDate());
    }

    /*----------------------------*/
    /*----------------------------*/
    /*-- PERMANENT REQUIREMENTS --*/
    /*----------------------------*/
    /*----------------------------*/

    @RelationModifier(relation = "permanentRequirements", operation = RelationOperation.GETTER)
    public Set<PermanentRequirement> getPermanentRequirements() {
        // Each call wraps the record's requirement data objects as PermanentRequirement business
        // objects.
        return PersistenceWrapper.getWrapper().wrapAs(getDAOPermanentRequirements(), PermanentRequirement.class);
    }

    public Set<DAOPermanentRequirement> getDAOPermanentRequirements() {
        return getDataObject().getPermanentRequirements();
    }

    @RelationModifier(relation = "permanentRequirements", operation = RelationOperation.ADD)
    public void addPermanentRequirement(final PermanentRequirement req) {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // Changes the live set returned by the record. The requirement is handed to
                    // Store.process along with this project, unlike in removePermanentRequirement.
                    getDAOPermanentRequirements().add(req.getDataObject());
                }
            }, this, req);
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (PersistenceException e) {
            throw new CoreException("Unable to add ProjectTask.permanentRequirement", e);
        } catch (Exception e) {
            // Any exception other than PersistenceException is only logged. The call then returns
            // normally and no reschedule happens.
            logger.error("Exception", e);
        }
    }

    @RelationModifier(relation = "permanentRequirements", operation = RelationOperation.REMOVE)
    public void removePermanentRequirement(final PermanentRequirement req) {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // Only this project, not the requirement, is passed to the transaction here.
                    getDAOPermanentRequirements().remove(req.getDataObject());
                }
            }, this);
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (PersistenceException e) {
            throw new CoreException("Unable to remove ProjectTask.permanentRequirement", e);
        } catch (Exception e) {
            // As in the add method, other exceptions are logged and swallowed.
            logger.error("Exception", e);
        }
    }

    /**
     * Adds Permanent Requirements to this Project. This project will be
     * linked to each new Permanent Requirement.
     *
     * @param reqs    the list of permanent requirements to add
     */
    public void addPermanentRequirements(final PermanentRequirement... reqs) throws CoreException {
        // Each requirement is added to this project's set first and then given its back link
        // through setProject. An exception thrown from either step stops the loop, and the earlier
        // requirements stay attached.
        for (PermanentRequirement req : reqs) {
            addPermanentRequirement(req);
            req.setProject(this);
        }
    }

    public PermanentRequirement getUniqueRequirement() {
        Set<PermanentRequirement> set = getPermanentRequirements();
        // An empty set yields null. When several requirements exist, the one returned depends on
        // the set's iteration order.
        if (set.isEmpty()) {
            return null;
        } else {
            return set.iterator().next();
        }
    }

    /**
     * Add a requirement to this ProjectTask, and removes previous one.
     *
     * @param newreq the requirement to be added.
     */
    public void setUniqueRequirement(final PermanentRequirement newreq) throws CoreException {
        //  Current requirement remove
        PermanentRequirement req = getUniqueRequirement();
        // The current requirement is detached on both sides before the new one is attached. When
        // there is none, only the add runs.
        if (req != null) {
            removePermanentRequirement(req);
            req.setProject(null);
        }

        // Add specified requirement
        addPermanentRequirement(newreq);
        newreq.setProject(this);
    }


    @Override
    public Set<SkillRequiredProfile> getSkillRequirements() {
        // A fresh set is built on each call. Only requirements of type SKILLS contribute here;
        // those of type RESOURCES feed getPermanentResourceRequirements instead.
        Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
        for (PermanentRequirement requirement : getPermanentRequirements()) {
            if (requirement.getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS) {
                set.add(requirement.getSkillRequiredProfile());
            }
        }
        return set;
    }

    @Override
    public Set<PermanentResourceRequiredProfile> getPermanentResourceRequirements() {
        Set<PermanentResourceRequiredProfile> set = new HashSet<PermanentResourceRequiredProfile>();
        for (PermanentRequirement requirement : getPermanentRequirements()) {
            if (requirement.getRequiredProfileType() == AbstractRequirement.RequiredProfileType.RESOURCES) {
                set.add(requirement.getResourceRequiredProfile());
            }
        }
        return set;
    }

    @Override
    public Set<Skill> getUsedSkills() {
        // Adds, to the set returned by the superclass, the skills used by each SKILLS-type
        // permanent requirement's profile.
        Set<Skill> skills = super.getUsedSkills();
        for (PermanentRequirement req : getPermanentRequirements()) {
            if (req.getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS) {
                skills.addAll(req.getSkillRequiredProfile().getUsedSkills());
            }
        }
        return skills;
    }

    @Override
    public Set<SimpleResource> getLinkedResources() {
        // Adds, to the set returned by the superclass, the resources of each RESOURCES-type
        // permanent requirement's profile.
        Set<SimpleResource> resources = super.getLinkedResources();
        for (PermanentRequirement req : getPermanentRequirements()) {
            if (req.getRequiredProfileType() == AbstractRequirement.RequiredProfileType.RESOURCES) {
                resources.addAll(req.getResourceRequiredProfile().getResources());
            }
        }
        return resources;
    }

    @Override
    public String getModeratedId() {
        // The project's source value serves as its moderated id.
        return getSource();
    }

    @Override
    public Moderated getModeratedParent() {
        // The moderated parent is the planning context, which is null when the project is not
        // linked to one.
        return getContext();
    }

    @Override
    public Set<Moderated> getModeratedChildren() {
        // Project has no moderated children
        return new HashSet<Moderated>();
    }
}
