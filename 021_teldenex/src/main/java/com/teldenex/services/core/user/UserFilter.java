package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;

import java.util.List;

/**
 * RealUserFilter judges against the current user's rights manager, not against a user passed in.
 * It checks only rights set directly on each object and never inherited ones.
 */
public interface UserFilter {

    /**
     * Filters a list of {@link AbstractContext}.
     * 
     * @param <E>
     *            The {@link AbstractContext} type.
     * @param list
     *            The given list.
     * @return a new list.
     */
    <E extends AbstractContext> List<E> filterContextList(List<E> list);

    /**
     * Filters a list of {@link Task}.
     * 
     * @param <E>
     *            The {@link Task} type.
     * @param list
     *            The given list.
     * @return a new list.
     */
    <E extends Task> List<E> filterTaskList(List<E> list);

    /**
     * Filters a list of {@link AbstractResource}.
     * 
     * @param <E>
     *            The {@link AbstractResource} type.
     * @param list
     *            The given list.
     * @return a new list.
     */
    <E extends AbstractResource> List<E> filterResourceList(List<E> list);

    /**
     * Returns true if the {@link Rights} are enough.
     * 
     * @param m
     *            Filter based on this object rights.
     * @param rights
     *            The rights.
     * @return True if the rights are here, false otherwise.
     */
    boolean hasRights(Moderated m, Rights rights);

    /**
     * Returns a list of objects that respect the {@link UserFilterType}.
     * 
     * @param list
     *            The list to filter.
     * @param rights
     *            The rights that will be evaluated.
     * @param type
     *            The filter type to apply.
     * @return reduced list.
     */
    <E extends Moderated> List<E> filterList(List<E> list, Rights rights,
            UserFilterType type);
}
