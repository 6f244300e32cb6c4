package com.teldenex.services.facade;

import com.teldenex.commons.curve.CapacityCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.services.facade.enums.TypeResource;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.ResourceFilter;

import java.util.List;
import java.util.Set;

/**
 * Facade of a resource.
 */
public interface Resource extends CurveFilter, DynFieldContainer {

    /**
     * Unique identifier of a resource.
     * 
     * @return
     */
    String getId();

    /**
     * Name of a resource.
     * 
     * @return
     */
    String getName();

    /**
     * Set a resource parent, move the object in the tree and change its path accordingly
     * 
     * @param resource
     * @throws ServiceException
     */
    void setParent(Resource resource) throws ServiceException;

    /**
     * Get a resource parent.
     * 
     * @return
     */
    Resource getParent();

    /**
     * Return the quantity of resource
     * 
     * @return
     */
    double getQuantity();

    /**
     * Add a new child
     * 
     * @param resource
     * @throws ServiceException
     */
    void addChild(Resource resource) throws ServiceException;

    /**
     * Add a child at specific position in children list
     * 
     * @param child
     * @param index
     * @throws ServiceException
     */
    void insertChildAt(Resource child, int index) throws ServiceException;

    /**
     * Remove a child
     * 
     * @param resource
     * @throws ServiceException
     */
    void removeChild(Resource resource) throws ServiceException;

    /**
     * Retrieve a resource children
     * 
     * @return
     */
    List<Resource> getChildren();

    /**
     * Retrieve a resource children which match given filter
     * 
     * @return
     */
    List<Resource> getChildren(CompositeFilter<ResourceFilter> filter);

    /**
     * Set the resource name
     * 
     * @param name
     * @throws ServiceException
     */
    void setName(String name) throws ServiceException;

    /**
     * Indicates if this resource is ancestor of current element (in current structure)
     * 
     * @param resource
     * @return
     */
    boolean isAncestorOf(Resource resource);

    /**
     * Shortcut to delete a resource from its parent children.
     * 
     * @return A Set of all removed objects
     * @throws ServiceException
     */
    Set<String> delete() throws ServiceException;

    /**
     * Resource can be deleted if none of its children nor it is involved in any requirement
     * 
     * @return
     */
    boolean isDeletable();

    /**
     * All operations perfomed on this resource after call to this method must be registered in persistent store.
     * 
     * @throws ServiceException
     */
    void makePersistent() throws ServiceException;

    /**
     * Return the list of skill used by all descendant from this resource level
     * 
     * @return
     */
    Set<Skill> getUsedSkills();

    /**
     * Return the list of roles used by all descendant from this resource level
     * 
     * @return
     */
    Set<Role> getUsedRoles();

    /**
     * Use this method to create a new instance of resource copied from properties and values of the current one, but not linked to it.
     * 
     * @return
     * @throws ServiceException
     */
    Resource createClone() throws ServiceException;

    /**
     * Get the context associated to the object
     * 
     * @return
     */
    Context getContext();

    /**
     * The validation of a ResourceSet requires the planning validation of all its descendants (if any)
     * 
     * @return
     */
    TreeValidation<ResourceError> validate();

    /**
     * Return the current resource description
     * 
     * @return
     */
    String getDescription();

    /**
     * Set current resource description
     * 
     * @param description
     * @throws ServiceException
     */
    void setDescription(String description) throws ServiceException;

    /**
     * Return the list of this resource's coefficients
     * 
     * @return
     */
    Set<ResourceCoefficient> getCoefficients();

    /**
     * Add a coefficient to current resource
     * 
     * @param coefficient
     */
    void addCoefficient(ResourceCoefficient coefficient) throws ServiceException;

    /**
     * Remove a coefficient from the current resource
     * 
     * @param coefficient
     */
    void removeCoefficient(ResourceCoefficient coefficient) throws ServiceException;

    /**
     * Return a capacity curve for the current resource using a ComponentCurveModel
     * 
     * @param model
     * @return
     */
    @Deprecated
    /**
     * @deprecated use getSmartCapacityCurve instead
     */
    CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model);

    /**
     * Return a smart capacity curve for the current resource using a ComponentCurveModel
     * 
     * @param model
     * @return
     */
    com.teldenex.commons.curve.smart.CapacityCurve getSmartCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model);

    /**
     * Access the list of schedules registered onto that resource
     * 
     * @return
     */
    Set<Schedule> getSchedules();

    /**
     * Assign a schedule to a particular resource.
     * 
     * @param schedule
     */
    void addSchedule(Schedule schedule) throws ServiceException;

    /**
     * Remove a schedule from the current resource.
     * 
     * @param schedule
     * @throws ServiceException
     */
    void removeSchedule(Schedule schedule) throws ServiceException;

    /**
     * @return All the schedules used by the resources and its descendants
     */
    Set<Schedule> getUsedSchedules();

    /**
     * @return The coeffcients used by the resource and its descendants
     */
    Set<ResourceCoefficient> getUsedCoefficients();

    /**
     * Transform this resource in a ResourceSet or a ResourceGroup. => change this resource's TypeResource
     * 
     * @param typeResource
     * @throws ServiceException
     */
    Resource muteAs(TypeResource typeResource) throws ServiceException;

    /**
     * Return a delete job for this resource
     * 
     * @return
     */
    Job<Set<String>> getDeletionJob();
}
