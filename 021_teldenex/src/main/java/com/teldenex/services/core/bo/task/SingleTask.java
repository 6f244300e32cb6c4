/*
 * Models a scheduled task whose workload comes from its requirements: each requirement quantity
 * multiplies a duration into a load, allocation or total load. The stored fields (duration,
 * progress duration, requirements, resource achievements, rule containers, minimum allocation
 * quantity) live in a DAOSingleTask, and every write runs inside a Store.process transaction that
 * names this task and any other object it touches. Reads wrap DAO objects back into business
 * objects through PersistenceWrapper. Progress is kept two ways: a set of SingleTaskProgress
 * records, picked by date or by comparator order with a FakeFactory placeholder when none fits,
 * and a single progress duration measured against the task duration.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.commons.validation.HierarchicalValidation;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.annotation.CloneOptions;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.IOTag;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;
import com.teldenex.services.core.data.xml.outer.results.v1_0.SingleTaskAllocationTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.fake.FakeFactory;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;
import com.teldenex.services.core.exception.CoreRuntimeException;

@IOXMLOuterResults(IOTag = @IOTag(tagClass = SingleTaskAllocationTag.class, tagName = "task"))
@MDClass(abbreviation = "SglTsk")
@NodeDescriptor(children = {})
@CloneOptions(primaryRelations = { "requirements" })
public class SingleTask extends UniqueTask {

    // The data object is held by the superclass; getDataObject below narrows it back to
    // DAOSingleTask.
    public SingleTask(DAOSingleTask daoObject) {
        super(daoObject);
    }

    @Override
    public DAOSingleTask getDataObject() {
        // Only a DAOSingleTask reaches the superclass through this constructor, so the downcast
        // holds for objects built here.
        return (DAOSingleTask) super.getDataObject();
    }

    // Links both sides: addRequirement puts the requirement in this task's set, then setTask
    // points the requirement back at this task. addRequirement alone leaves the back-reference
    // unset.
    public void linkRequirement(final Requirement req) throws CoreException {
        addRequirement(req);
        req.setTask(this);
    }

    @Override
    public TypeTask getTypeConsumer() {
        // A task with no requirements reports NOT_ACTIVATED; one or more requirements make it
        // FIXED_LOAD, whatever their quantities.
        if (getRequirements().isEmpty()) {
            return TypeTask.NOT_ACTIVATED;
        } else {
            return TypeTask.FIXED_LOAD;
        }
    }

    @Override
    public Duration getDuration() {
        return getDataObject().getDuration();
    }

    // Writes the raw duration with no rule validation or trigger; updateDuration adds those around
    // this call.
    public void setDuration(final Duration duration) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    getDataObject().setDuration(duration);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public Duration getProgressDuration() {
        return getDataObject().getProgressDuration();
    }

    // Like setDuration, this is the bare write; updateProgressDuration wraps it with validation
    // and triggers, and null clears the value.
    public void setProgressDuration(final Duration duration) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    getDataObject().setProgressDuration(duration);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public HierarchicalValidation validate() {
        // Keeps the parent's messages and adds INVALID_DURATION when no duration is set, since
        // most load and progress methods here read the duration.
        HierarchicalValidation val = super.validate();
        if (getDuration() == null) {
            val.addMessage(getId(), TaskError.INVALID_DURATION);
        }
        return val;
    }

    // True as soon as any skill profile reports the skill as used; requirements with resource
    // profiles are not consulted.
    public boolean isSkillUsed(Skill skill) {
        for (SkillRequiredProfile req : getSkillRequirements()) {
            if (req.isSkillUsed(skill)) { return true; }
        }
        return false;
    }

    @Override
    public boolean isImpossibleToSchedule() {
        // No requirements counts as unschedulable, as does any single requirement with no
        // compatible resource, even if the others have some.
        if (getRequirements().isEmpty()) { return true; }
        for (Requirement req : getRequirements()) {
            if (req.getCompatibleResources().isEmpty()) { return true; }
        }
        return false;
    }

    @Override
    @RelationModifier(relation = "requirements", operation = RelationOperation.GETTER)
    public Set<Requirement> getRequirements() {
        // Each call wraps the current DAO requirement set into Requirement objects, so the result
        // reflects the DAO state at call time.
        return PersistenceWrapper.getWrapper().wrapAs(getDAORequirements(), Requirement.class);
    }

    // The DAO set itself; addRequirement and removeRequirement change it inside their
    // transactions.
    public Set<DAORequirement> getDAORequirements() {
        return getDataObject().getRequirements();
    }

    @RelationModifier(relation = "requirements", operation = RelationOperation.ADD)
    public void addRequirement(final Requirement req) throws CoreException {
        try {
            // The transaction lists both this task and the requirement as the objects being
            // changed.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    getDAORequirements().add(req.getDataObject());
                }
            }, this, req);

            // Rescheduling runs only after the store succeeds and only when a context is attached.
            // Any exception, including one from rescheduling, comes out as CoreException.
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "requirements", operation = RelationOperation.REMOVE)
    public void removeRequirement(final Requirement req) throws CoreException {
        try {
            // Mirrors addRequirement: remove in a transaction naming both objects, then reschedule
            // if a context exists. The requirement's own task reference is not cleared here.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    getDAORequirements().remove(req.getDataObject());
                }
            }, this, req);
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }

    // Each requirement is added and back-linked in turn; if one fails, the earlier ones stay
    // linked and the rest are skipped.
    public void addRequirements(Requirement... reqs) throws CoreException {
        for (Requirement req : reqs) {
            addRequirement(req);
            req.setTask(this);
        }
    }

    @Override
    public Duration getTotalLoad() {
        // A null remaining duration propagates as a null total load.
        Duration rd = getRemainingDuration();
        if (rd == null) { return null; }

        // Without requirements the remaining duration is the load, as if one unit of resource
        // worked it.
        if (getRequirements().isEmpty()) {
            return rd;
        } else {
            Duration tot = Duration.ZERO;
            for (Requirement req : getRequirements()) {
                // Each requirement adds quantity × remaining time, truncated to whole
                // milliseconds. Example: remaining 10h with quantities 0.5 and 2 gives 5h + 20h =
                // 25h.
                tot = tot.plus((long) (req.getQuantity() * rd.getMillis()));
            }
            return tot;
        }
    }

    @Override
    protected Duration getTotalLoad(final Duration duration) {
        // Adds this task's total load to the given duration. When the total load is null the
        // result is just a copy of the input.
        Duration d = new Duration(duration);
        final Duration rd = getTotalLoad();

        if (rd == null) { return d; }
        d = d.plus(rd);

        return d;
    }

    @Override
    public double getRequirementQuantitySum() {
        // Sums every requirement's quantity; with no requirements the sum is 0.
        double tot = 0d;
        for (Requirement req : getRequirements()) {
            tot += req.getQuantity();
        }
        return tot;
    }

    public Load getLoad(final Duration d) {
        // Load is the duration scaled by the summed quantities. Example: d = 4h with quantities
        // 0.5 and 1.5 gives 8h of load.
        double qtt = 0.0;
        for (final Requirement r : getRequirements()) {
            qtt += r.getQuantity();
        }

        /** If no requirement at all, then it means the task is 'manual'. The requirement quantity = one person */
        if (qtt == 0d) {
            // A zero sum arises with no requirements and also when every quantity is zero; both
            // fall back to one unit, so the load equals d.
            qtt = 1d;
        }
        return new Load((long) (d.getMillis() * qtt));
    }

    @Override
    public double getSkillRequiredQuantity(final Skill skill) {
        // Sums quantities of skill profiles whose full required-skill set contains the skill.
        // Profiles come from a HashSet, so two requirements with equal profiles count once.
        double total = 0d;
        for (final SkillRequiredProfile req : getSkillRequirements()) {
            if (req.getAllRequiredSkills().contains(skill)) {
                total += req.getQuantity();
            }
        }

        return total;
    }

    @Override
    public Set<Skill> getUsedSkills() {
        // Union of the skills each skill profile reports as used; duplicates across profiles
        // collapse.
        Set<Skill> set = new HashSet<Skill>();
        for (SkillRequiredProfile req : getSkillRequirements()) {
            set.addAll(req.getUsedSkills());
        }
        return set;
    }

    @Override
    public Set<Skill> getChildSkillUsed(AbstractSkill ancestor) {
        // Keeps only required skills that NodeUtils places under the given ancestor in the skill
        // tree.
        Set<Skill> skills = new HashSet<Skill>();
        for (SkillRequiredProfile req : getSkillRequirements()) {
            for (Skill skill : req.getAllRequiredSkills()) {
                if (NodeUtils.isAncestorOf(ancestor, skill)) {
                    skills.add(skill);
                }
            }
        }
        return skills;
    }

    @Override
    public Set<SimpleResource> getLinkedResources() {
        // Collects the resources named directly in resource profiles, unlike
        // getCompatibleResources, which asks every requirement for its compatible resources.
        Set<SimpleResource> skills = new HashSet<SimpleResource>();
        for (ResourceRequiredProfile req : getResourceRequirements()) {
            skills.addAll(req.getResources());
        }
        return skills;
    }

    @Override
    public double getRequirementQuantitySum(final Skill skill) {
        // Same shape as getSkillRequiredQuantity but matches with isSkillUsed instead of
        // membership in getAllRequiredSkills, so the two totals can differ.
        double tot = 0d;
        for (SkillRequiredProfile req : getSkillRequirements()) {
            if (req.isSkillUsed(skill)) {
                tot += req.getQuantity();
            }
        }
        return tot;
    }

    public Set<SingleTaskProgress> getTaskProgressions() {
        // Each progression is cast to SingleTaskProgress; a progression of another type raises
        // ClassCastException.
        Set<SingleTaskProgress> set = new HashSet<SingleTaskProgress>();
        for (TaskProgress tp : super.getProgressions()) {
            set.add((SingleTaskProgress) tp);
        }
        return set;
    }

    @RelationModifier(relation = "progressions", operation = RelationOperation.ADD)
    public void addProgression(SingleTaskProgress req) throws CoreException {
        super.addProgression(req);
    }

    @RelationModifier(relation = "progressions", operation = RelationOperation.REMOVE)
    public void removeProgression(SingleTaskProgress req) throws CoreException {
        super.removeProgression(req);
    }

    @Override
    public SingleTaskProgress getValidProgress() {
        // With no progressions a placeholder progress from FakeFactory is returned, so callers
        // never get null here.
        if (getProgressions().isEmpty()) { return FakeFactory.createSingleTaskProgress(this); }

        // The TreeSet orders by TaskProgressComparator, and last() gives the greatest;
        // progressions the comparator ranks equal collapse into one.
        TreeSet<SingleTaskProgress> set = new TreeSet<SingleTaskProgress>(new TaskProgress.TaskProgressComparator());
        set.addAll(getTaskProgressions());
        return set.last();
    }

    @Override
    public SingleTaskProgress getValidProgress(BaseDateTime date) {
        // Like getValidProgress(), a task with no progressions yields the placeholder.
        if (getProgressions().isEmpty()) { return FakeFactory.createSingleTaskProgress(this); }

        TreeSet<SingleTaskProgress> set = new TreeSet<SingleTaskProgress>(new TaskProgress.TaskProgressComparator());
        set.addAll(getTaskProgressions());
        SingleTaskProgress progress = null;
        // Walks in comparator order: an exact end-date match is returned at once; otherwise the
        // one seen just before the first progression that ends after the date. If the very first
        // ends after the date, the result is null.
        for (SingleTaskProgress tp : set) {
            if (tp.getProgressEndDate().equals(date)) { return tp; }
            if (tp.getProgressEndDate().isAfter(date)) { return progress; }
            progress = tp;
        }

        return progress;
    }

    @Override
    public SingleTaskProgress getLastProgress(BaseDateTime date) {
        // Only progressions ending on or before the date are kept; the last of them in comparator
        // order is returned.
        TreeSet<SingleTaskProgress> set = new TreeSet<SingleTaskProgress>(new TaskProgress.TaskProgressComparator());

        for (SingleTaskProgress progress : getTaskProgressions()) {
            if (progress.getProgressEndDate().isAfter(date) == false) {
                set.add(progress);
            }
        }

        // Never null: when nothing ends by the date, a placeholder stands in.
        if (set.isEmpty()) { return FakeFactory.createSingleTaskProgress(this); }

        return set.last();
    }

    @Override
    public Duration getRemainingDuration() {
        // Reads from getValidProgress, so with no progressions the value comes from the
        // placeholder.
        return getValidProgress().getRemainingDuration();
    }

    @Override
    public Rate getAchievement() {
        return getValidProgress().getRate();
    }

    @Override
    public Rate getAchievement(final DateMidnight date) {
        // A null date skips the lookup; getLastProgress already returns a placeholder when nothing
        // matches, so the fallback below only covers the null date.
        TaskProgress progress = null;
        if (date != null) {
            progress = getLastProgress(date);
        }

        if (progress == null) {
            progress = FakeFactory.createTaskProgress(this);
        }

        return progress.getRate();
    }

    public Duration getRemainingDurationAt(final IProgressSession session) {
        Duration d = null;
        // Without a session the starting point is the full duration; with one, the remaining
        // duration as of the session's end date.
        if (session == null) {
            d = getDuration();
        } else {
            d = getRemainingDurationAt(session.getEndDate());
        }

        if (getProgressDuration() != null) {
            // The progress duration is then subtracted in both cases. Example: remaining 7h at the
            // session end and progress 2h give 5h.
            d = d.minus(getProgressDuration());
        }

        return d;
    }

    public Duration getRemainingDurationAt(final BaseDateTime date) {
        // A null date means the full duration; otherwise the remaining duration of the latest
        // progress ending by that date, or of the placeholder when none does.
        if (date == null) { return getDuration(); }

        return getLastProgress(date).getRemainingDuration();
    }

    @Override
    public TaskAchievementChecker.AbstractChecker<? extends SingleTask> getAchievementChecker() {
        return TaskAchievementChecker.ASTC;
    }

    @Override
    protected Duration getTotalLoadAt(final Duration duration, final BaseDateTime date) {
        // Starts from the given duration and, per requirement, adds the profile quantity ×
        // remaining duration at the date. Example: 2h in, 5h remaining, quantities 1 and 0.5 give
        // 2 + 5 + 2.5 = 9.5h.
        Duration d = new Duration(duration);
        for (final Requirement req : getRequirements()) {

            // The remaining duration is recomputed for every requirement. With no requirements
            // nothing is added, unlike getTotalLoad, which then counts the remaining duration
            // once.
            d = d.plus((long) (req.getRequiredProfile().getQuantity() * (double) getRemainingDurationAt(date).getMillis()));
        }

        return d;
    }

    @Override
    public Set<SimpleResource> getCompatibleResources() {
        // Union of every requirement's compatible resources; empty when there are no requirements.
        Set<SimpleResource> resources = new HashSet<SimpleResource>();
        for (Requirement req : getRequirements()) {
            resources.addAll(req.getCompatibleResources());
        }
        return resources;
    }

    @Override
    public Set<SkillRequiredProfile> getSkillRequirements() {
        // Keeps only profiles that are SkillRequiredProfile. Equal profiles merge in the HashSet,
        // which every skill-based sum above inherits.
        Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
        for (Requirement req : getRequirements()) {
            if (req.getRequiredProfile() instanceof SkillRequiredProfile) {
                set.add((SkillRequiredProfile) req.getRequiredProfile());
            }
        }
        return set;
    }

    @Override
    public Set<ResourceRequiredProfile> getResourceRequirements() {
        // Same filter as getSkillRequirements, for ResourceRequiredProfile.
        Set<ResourceRequiredProfile> set = new HashSet<ResourceRequiredProfile>();
        for (Requirement req : getRequirements()) {
            if (req.getRequiredProfile() instanceof ResourceRequiredProfile) {
                set.add((ResourceRequiredProfile) req.getRequiredProfile());
            }
        }
        return set;
    }

    public Allocation convert(final Duration duration) {
        // Duration × summed quantity, truncated to milliseconds. Example: 2h with quantities 1 and
        // 0.5 gives 3h. No requirements give 0, since there is no one-unit fallback here, unlike
        // getLoad.
        long alloc = (long) (duration.getMillis() * getRequirementQuantitySum());
        return new Allocation(alloc);
    }

    @Override
    @RelationModifier(relation = "ruleContainer", operation = RelationOperation.GETTER)
    public ScheduleRuleContainer getRuleContainer() {
        // Wraps whatever container the DAO holds; null when none is stored.
        return (ScheduleRuleContainer) PersistenceWrapper.getWrapper().wrap(getDataObject().getRuleContainer());
    }

    @RelationModifier(relation = "ruleContainer", operation = RelationOperation.SETTER)
    public void setRuleContainer(final ScheduleRuleContainer container) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null container clears the stored reference instead of failing on
                    // getDataObject.
                    getDataObject().setRuleContainer(container == null ? null : container.getDataObject());
                }
            }, this, container);
        } catch (final PersistenceException e) {
            throw new CoreException("Unable to set rule's container", e);
        }
    }

    public ScheduleRuleContainer retrieveRuleContainer() throws CoreException {
        // Returns the stored container or creates one, stores it, and returns it, so later calls
        // see the same container.
        ScheduleRuleContainer rc = getRuleContainer();
        if (rc == null) {
            rc = DomainFactory.createScheduleRuleContainer();
            setRuleContainer(rc);
        }
        return rc;
    }

    public double getProgress() {
        // A zero duration reads as fully done (1). With a duration set but no progress duration
        // the result is 0. Example: 3h of 12h gives 0.25. A duration must be set, since it is
        // dereferenced first.
        if (getDuration().getMillis() == 0) { return 1; }
        if (getProgressDuration() == null) { return 0; }
        return getProgressDuration().getMillis() / (double) getDuration().getMillis();
    }

    @Override
    public Rate getProgressRate() {
        // Both loads are scaled by the same quantity factor (one unit when there are no
        // requirements), so the rate tracks progress duration against duration.
        final Load totalLoad = getLoad(getDuration());
        final Load progressLoad = getProgressDuration() == null ? new Load(0L) : getLoad(getProgressDuration());

        return new Rate(progressLoad.getVolume(), totalLoad.getVolume());
    }

    public void setProgressRate(final double value) throws CoreException, ValidationException {
        // The fraction is applied to the full duration and truncated. Example: 0.25 of 12h gives
        // 3h, which then goes through the validated update path.
        long ms = (long) (getDuration().getMillis() * value);
        updateProgressDuration(new Duration(ms));
    }

    public void updateProgressDuration(final Duration d) throws CoreException, ValidationException {
        // Rules validation runs before the write and the trigger after it, so trigger listeners
        // only ever see a stored value.
        RulesEngine.getInstance().validate(new FieldEvent(this, BOField.SINGLETASK_PROGRESSDURATION, FieldAction.SET, d));
        setProgressDuration(d);
        TriggerEngine.getInstance().trigger(new TriggerEvent<>(BOField.SINGLETASK_PROGRESSDURATION, this));
    }

    public void updateDuration(final Duration d) throws CoreException, ValidationException {
        // Same validate, store, trigger order as updateProgressDuration, for the duration field.
        RulesEngine.getInstance().validate(new FieldEvent(this, BOField.SINGLETASK_DURATION, FieldAction.SET, d));
        setDuration(d);
        TriggerEngine.getInstance().trigger(new TriggerEvent<>(BOField.SINGLETASK_DURATION, this));
    }

    public void removeProgression() throws CoreException {
        // Nothing to fold when no progress duration is set, so calling this twice changes nothing
        // the second time.
        if (getProgressDuration() == null) { return; }
        // The done part is removed from the duration before the progress duration is cleared,
        // because this line still reads it. Example: 10h with 4h done leaves 6h and no progress.
        // The two writes are separate transactions.
        setDuration(getDuration().minus(getProgressDuration()));
        setProgressDuration(null);
    }

    @RelationModifier(relation = "resourceAchievements", operation = RelationOperation.GETTER)
    public Set<ResourceAchievement> getResourceAchievements() {
        return PersistenceWrapper.getWrapper().wrapAs(getDAOResourceAchievements(), ResourceAchievement.class);
    }

    public Set<DAOResourceAchievement> getDAOResourceAchievements() {
        return getDataObject().getResourceAchievements();
    }

    @RelationModifier(relation = "resourceAchievements", operation = RelationOperation.ADD)
    public void addResourceAchievement(final ResourceAchievement ra) {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // Only this task is named in the transaction, unlike addRequirement, which
                    // also lists the other object.
                    getDAOResourceAchievements().add(ra.getDataObject());
                }
            }, this);
        } catch (final PersistenceException e) {
            // A storage failure is rethrown unchecked.
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "resourceAchievements", operation = RelationOperation.REMOVE)
    public void removeResourceAchievement(final ResourceAchievement ra) {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    getDAOResourceAchievements().remove(ra.getDataObject());
                }
            }, this);
        } catch (final PersistenceException e) {
            // A storage failure is rethrown unchecked, as in addResourceAchievement.
            throw new CoreException(e);
        }
    }

    @Override
    public double getRemainingPercentage(final IProgressSession progress) {
        // Recorded progress wins: the remaining share is its complement, and a zero-length task
        // (progress 1) gives 0.
        if (getProgress() > 0) { return 1 - getProgress(); }

        // With no progress and no session, the whole task remains.
        if (progress == null) { return 1; }

        final Duration remaining = getRemainingDurationAt(progress);
        final Duration total = getDuration();

        // Ratio of remaining to total duration at the session. Example: 6h remaining of 8h gives
        // 0.75.
        return (double) remaining.getMillis() / (double) total.getMillis();
    }

    @Override
    public Set<? extends SingleTaskProgress> getTaskProgress(final ProgressSession session) {
        // The parent's set is copied into a new HashSet through a raw cast, without checking
        // element types.
        return new HashSet<SingleTaskProgress>((Set) super.getTaskProgress(session));
    }

    @Override
    public SingleTaskProgress getTaskProgress(final ProgressSession session, final User user) {
        // Narrows the parent's result, so a progression of another type fails with
        // ClassCastException.
        return (SingleTaskProgress) super.getTaskProgress(session, user);
    }

    /**
     * The intensity of a single task is the sum of its requirement quantities.
     */
    public double getIntensity() {
        return getRequirementQuantitySum();
    }

    public long getMinAllocationQuantity() {
        // Read straight from the DAO, with no default applied here.
        return getDataObject().getMinAllocationQuantity();
    }

    /**
     * A storage failure is rethrown unchecked.
     */
    public void setMinAllocationQuantity(final long quantity) {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // The write skips rules validation and triggers, unlike the update methods
                    // above.
                    getDataObject().setMinAllocationQuantity(quantity);
                }
            }, this);
        } catch (final PersistenceException e) {
            throw new CoreRuntimeException(e);
        }
    }

    /**
     * The rules the user set by hand on this task, kept apart from the rule container.
     */
    public ScheduleRuleContainer getManualRuleContainer() {
        // Same wrapping as getRuleContainer but over the separate manual container field; null
        // when none is stored.
        return (ScheduleRuleContainer) PersistenceWrapper.getWrapper().wrap(getDataObject().getManualRuleContainer());
    }

    /**
     * A storage failure is rethrown unchecked.
     */
    public void setManualRuleContainer(final ScheduleRuleContainer container) {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // As with setRuleContainer, null clears the reference and the container is
                    // listed in the transaction.
                    getDataObject().setManualRuleContainer(container == null ? null : container.getDataObject());
                }
            }, this, container);
        } catch (final PersistenceException e) {
            throw new CoreRuntimeException(e);
        }
    }

    /**
     * Like retrieveRuleContainer: created and stored on first use. A storage failure is rethrown
     * unchecked.
     */
    public ScheduleRuleContainer retrieveManualRuleContainer() {
        ScheduleRuleContainer rc = getManualRuleContainer();
        if (rc == null) {
            try {
                // The factory's checked CoreException is wrapped so this method can stay
                // unchecked.
                rc = DomainFactory.createScheduleRuleContainer();
            } catch (final CoreException e) {
                throw new CoreRuntimeException(e);
            }
            setManualRuleContainer(rc);
        }
        return rc;
    }
}
