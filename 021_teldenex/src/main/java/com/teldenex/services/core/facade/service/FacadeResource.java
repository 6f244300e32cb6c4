/*
 * Adapts one core AbstractResource, held in a single field, to the facade Resource interface.
 * Getters delegate to that object and wrap the core results through FACTORY and Stat.returned,
 * copying collections into a new ArrayList or HashSet. setParent, addChild and removeChild update
 * both ends of a parent–child link inside one Store.process transaction that names the resources
 * involved. In those three methods, a PersistenceException becomes DATABASE_WRITE and any other
 * exception becomes a CoreRuntimeException. Equality and hashing go by the core resource's id.
 * breakCoreReferences clears the field, after which methods that begin with
 * FacadeUtils.checkObject stop at that check.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.CapacityCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.clone.MutantFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceCoefficient;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.enums.TypeResource;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FacadeResource implements Resource, TrackedFacadeObject {

    /**
     * This is the only state of the facade. The constructor sets it and breakCoreReferences sets
     * it to null.
     */
    private AbstractResource abstractResource = null;

    protected FacadeResource(AbstractResource abstractResource) {
        this.abstractResource = abstractResource;

    }

    protected AbstractResource getInnerResource() {
        return abstractResource;
    }

    @Override
    public String getId() {
        return abstractResource.getId();
    }

    @Override
    public String getName() {
        return abstractResource.getName();
    }

    @Override
    public com.teldenex.services.facade.Resource getParent() {
        return Stat.returned(FACTORY.createFacadeResource(abstractResource.getParent()));
    }

    @Override
    public void setName(String name) throws ServiceException {
        try {
            abstractResource.setName(name);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public void setParent(Resource tsk) throws ServiceException {
        // tsk must be a FacadeResource. Its private field is read directly, so a null argument
        // fails here, before any transaction starts.
        final AbstractResource parent = ((FacadeResource) tsk).abstractResource;
        try {
            // The detach below and the attach after it run in one Store.process call.
            Store.process(new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // The resource is first detached from its current parent, so the old parent no
                    // longer lists it once it joins the new one.
                    AbstractResource pa = abstractResource.getParent();

                    if (pa != null) {
                        // Both ends of the old link are cleared: the resource's parent pointer and
                        // the old parent's child entry.
                        abstractResource.setParent(null);
                        pa.removeChild(abstractResource);
                    }

                    // The new link is likewise set on both ends.
                    abstractResource.setParent(parent);
                    parent.addChild(abstractResource);
                }
            }, abstractResource, parent);
        } catch (PersistenceException de) {
            // Storage failures while moving are reported as DATABASE_WRITE. Any other exception
            // is rethrown unchecked as CoreRuntimeException.
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            // Non-storage failures are wrapped unchecked, so callers see only ServiceException as
            // a checked exception.
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    public double getQuantity() {
        return abstractResource.getQuantity();
    }

    @Override
    public void removeChild(Resource subTask) throws ServiceException {
        // The child is unwrapped outside the transaction, so a non-FacadeResource argument fails
        // before Store.process is called.
        final AbstractResource child = ((FacadeResource) subTask).getInnerResource();
        try {
            Store.process(new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // The link is removed on both sides: this resource drops the child and the
                    // child's parent pointer is cleared.
                    abstractResource.removeChild(child);
                    child.setParent(null);
                }
            }, abstractResource, child);
        } catch (PersistenceException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    public void addChild(Resource subTask) throws ServiceException {
        final AbstractResource child = ((FacadeResource) subTask).getInnerResource();
        try {
            Store.process(new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // This mirrors setParent from the parent's side. The child is detached from
                    // whatever parent it has, even when that parent is this resource, in which
                    // case it is removed and then added back.
                    AbstractResource parent = child.getParent();
                    if (parent != null) {
                        parent.removeChild(child);
                        child.setParent(null);
                    }

                    abstractResource.addChild(child);
                    child.setParent(abstractResource);
                }
            }, abstractResource, child);
        } catch (PersistenceException de) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, de);
        } catch (Exception e) {
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        // The hash comes from the id, matching equals. For example, two facades wrapping different
        // core objects with the same id are equal and hash alike.
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FacadeResource)) {
            return false;
        }
        // The other facade's inner object is reached through getInnerObject, while this one uses
        // its own field.
        return (((FacadeResource) o).getInnerObject().getId().equals(abstractResource.getId()));
    }

    @Override
    public List<Resource> getChildren() {
        // The current user's filter is applied to the core children before wrapping, so the list
        // may hold fewer entries than the core resource has.
        List<? extends AbstractResource> list = CurrentUser.userFilter().filterResourceList(
                abstractResource.getChildren());
        return Stat.returned(new ArrayList<Resource>(FACTORY.createFacadeResourcesList(list)));
    }

    @Override
    public List<Resource> getChildren(CompositeFilter<ResourceFilter> filter) {
        List<? extends AbstractResource> list = CurrentUser.userFilter().filterResourceList(
                abstractResource.getChildren(FACTORY.createResourceFilter(filter)));
        return Stat.returned(new ArrayList<Resource>(FACTORY.createFacadeResourcesList(list)));
    }

    @Override
    public boolean isAncestorOf(Resource potentialChild) {
        // potentialChild must be a FacadeResource.
        return NodeUtils.isAncestorOf(abstractResource, ((FacadeResource) potentialChild).abstractResource);
    }

    @Override
    public Set<String> delete() throws ServiceException {
        return FacadeUtils.delete(abstractResource);
    }

    @Override
    public void makePersistent() throws ServiceException {
        try {
            PersistenceWrapper.getWrapper().makePersistent(abstractResource);
        } catch (PersistenceException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public AbstractResource getInnerObject() {
        return abstractResource;
    }

    @Override
    public Set<Skill> getUsedSkills() {
        // Copying into a HashSet collapses wrappers that are equal under their equals method.
        return Stat.returned(new HashSet<Skill>(FACTORY.createFacadeSkillLeaves(abstractResource.getUsedSkills())));
    }

    @Override
    public Set<Role> getUsedRoles() {
        // Role leaves are built from the core getUsedSkills result, the same collection
        // getUsedSkills wraps as skill leaves.
        return Stat.returned(new HashSet<Role>(FACTORY.createFacadeRoleLeaves(abstractResource.getUsedSkills())));
    }

    @Override
    public Resource createClone() throws ServiceException {
        try {
            AbstractResource clone = Store.process(new ResultStoreTransaction<AbstractResource>() {

                @Override
                public AbstractResource run() throws PersistenceException, CoreException, ValidationException {
                    // The copy is made inside a transaction on the original resource. Any
                    // exception from it is reported as DATABASE_WRITE.
                    return CloneFactory.cloneDesc(abstractResource, ResourceRequiredProfile.class);
                }

            }, abstractResource);
            return Stat.returned(FACTORY.createFacadeResource(clone));
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
        }
    }

    @Override
    public Context getContext() {
        return Stat.returned(FACTORY.createFacadeContext(abstractResource.getContext()));
    }

    @Override
    public TreeValidation<ResourceError> validate() {
        return abstractResource.validate();
    }

    @Override
    public void insertChildAt(Resource child, int index) throws ServiceException {
        // A null child is rejected with ARGUMENT_NULL before the index is checked.
        if (child == null) {
            throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
        }
        // Valid indexes run from 0 to the child count inclusive. With 3 core children, index 3
        // passes and 4 throws. The count is the unfiltered core list, not the filtered one
        // getChildren returns.
        if ((index < 0) || (index > abstractResource.getChildren().size())) {
            throw new IndexOutOfBoundsException();
        }
        try {
            abstractResource.insertChildAt(((FacadeResource) child).getInnerObject(), index);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
        }
    }

    @Override
    public String getDescription() {
        return abstractResource.getDescription();
    }

    @Override
    public void setDescription(String description) throws ServiceException {
        try {
            abstractResource.setDescription(description);
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
        }
    }

    @Override
    public void addCoefficient(ResourceCoefficient coefficient) throws ServiceException {
        try {
            // The link is recorded on both sides: the resource gets the coefficient and the
            // coefficient gets the resource.
            abstractResource.addCoefficient(((FacadeResourceCoefficient) coefficient).getInnerObject());
            ((FacadeResourceCoefficient) coefficient).getInnerObject().addResource(abstractResource);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public Set<ResourceCoefficient> getCoefficients() {
        return Stat.returned(new HashSet<ResourceCoefficient>(FACTORY.createFacadeResourceCoefficients(abstractResource
                .getCoefficients())));
    }

    @Override
    public void removeCoefficient(ResourceCoefficient coefficient) throws ServiceException {
        try {
            // This reverses addCoefficient, removing the link from both sides.
            abstractResource.removeCoefficient(((FacadeResourceCoefficient) coefficient).getInnerObject());
            ((FacadeResourceCoefficient) coefficient).getInnerObject().removeResource(abstractResource);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model) {
        // The core always returns the newer curve type, which is converted to the older
        // CapacityCurve here. getSmartCapacityCurve returns it unconverted.
        return abstractResource.getCapacityCurve(model).toOldCapacityCurve();
    }

    @Override
    public com.teldenex.commons.curve.smart.CapacityCurve getSmartCapacityCurve(
            ComponentCurveModel<ResourceCapacityCurveElement> model) {
        return abstractResource.getCapacityCurve(model);
    }

    @Override
    public void addSchedule(Schedule schedule) throws ServiceException {
        // A null schedule is rejected by Assert before the cast to FacadeSchedule.
        Assert.notNull(schedule, "Schedule");
        try {
            abstractResource.addSchedules(((FacadeSchedule) schedule).getInnerObject());
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public Set<Schedule> getSchedules() {
        return Stat.returned(new HashSet<Schedule>(FACTORY.createFacadeSchedules(abstractResource.getSchedules())));
    }

    @Override
    public void removeSchedule(Schedule schedule) throws StorageException {
        Assert.notNull(schedule, "Schedule");
        // This guard catches use after breakCoreReferences. Core failures here are wrapped as
        // StorageException rather than ServiceException.
        FacadeUtils.checkObject(abstractResource, "resource");
        try {
            abstractResource.removeSchedules(((FacadeSchedule) schedule).getInnerObject());
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public Set<ResourceCoefficient> getUsedCoefficients() {
        // The used-coefficient and used-schedule getters are guarded by FacadeUtils.checkObject.
        FacadeUtils.checkObject(abstractResource, "resource");
        return Stat.returned(new HashSet<ResourceCoefficient>(FACTORY.createFacadeResourceCoefficients(abstractResource
                .getUsedCoefficients())));
    }

    @Override
    public Set<Schedule> getUsedSchedules() {
        FacadeUtils.checkObject(abstractResource, "resource");
        return Stat.returned(new HashSet<Schedule>(FACTORY.createFacadeSchedules(abstractResource.getUsedSchedules())));
    }

    /**
     * Releases the reference to the wrapped core resource.
     */
    @Override
    public void breakCoreReferences() {
        // After this call, methods guarded by FacadeUtils.checkObject fail at that check. Methods
        // such as getId and toString go straight to the field.
        abstractResource = null;
    }

    @Override
    public Resource muteAs(TypeResource type) throws ServiceException {
        // Three types are handled. Any other constant throws UnsupportedOperationException naming
        // it, which the CoreException catch does not intercept.
        Assert.notNull(type);
        FacadeUtils.checkObject(abstractResource, "Resource");
        try {
            switch (type) {
            case RESOURCE_GROUP:
                // Each case passes MutantFactory.muteAs the core class for the requested type and
                // wraps the result with the FACTORY method for that class.
                return Stat.returned(FACTORY.createFacadeResourceGroup(MutantFactory.muteAs(abstractResource,
                        ResourceGroup.class)));
            case RESOURCE_SET:
                return Stat.returned(FACTORY.createFacadeResourceSet(MutantFactory.muteAs(abstractResource,
                        ResourceSet.class)));
            case PERMANENT_RESOURCE:
                return Stat.returned(FACTORY.createFacadePermanentResource(MutantFactory.muteAs(abstractResource,
                        PermanentResource.class)));
            default:
                throw new UnsupportedOperationException(new StringBuilder("Enum constant ").append(type)
                        .append(" not supported").toString());
            }
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public String toString() {
        return abstractResource.toString();
    }

    @Override
    public String getFieldValue(String field) {
        FacadeUtils.checkObject(abstractResource, "Resource");
        // Dynamic field access is delegated to FacadeDynFieldManager with the core resource, after
        // the same guard used by the other field methods.
        return FacadeDynFieldManager.getFieldValue(abstractResource, field);
    }

    @Override
    public Set<String> getInternalFields() {
        FacadeUtils.checkObject(abstractResource, "Resource");
        return FacadeDynFieldManager.getInternalFields(abstractResource);
    }

    @Override
    public void removeFieldValue(String field) throws StorageException {
        FacadeUtils.checkObject(abstractResource, "Resource");
        FacadeDynFieldManager.removeFieldValue(abstractResource, field);
    }

    @Override
    public void setFieldValue(String field, String value) throws StorageException {
        FacadeUtils.checkObject(abstractResource, "Resource");
        FacadeDynFieldManager.setFieldValue(abstractResource, field, value);
    }

    @Override
    public boolean isDeletable() {
        FacadeUtils.checkObject(abstractResource, "Resource");
        return abstractResource.isDeletable();
    }

    @Override
    public Job<Set<String>> getDeletionJob() {
        // The job's result has the same Set<String> type that delete returns directly.
        return Deleter.createJob(abstractResource);
    }
}
