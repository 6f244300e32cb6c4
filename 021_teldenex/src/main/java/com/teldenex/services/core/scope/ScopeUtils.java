package com.teldenex.services.core.scope;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.tree.TreePath;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper for managing the scope.
 */
public abstract class ScopeUtils {

  /**
   * Returns all the unlinked root objects of a specified class signature.
   * 
   * @param klass - The specified class signature.
   * @return The unlinked roots.
   */
  static <E extends Contextual> List<E> getUnlinkedRoots(Class<E> klass) {

    // Only the list from getList is filtered here; an element whose context is null is treated as
    // unlinked.
    List<E> list = QueryCaller.getInstance().getList(klass, true);
    List<E> res = new LinkedList<E>();

    for (E element : list) {
      if (element.getContext() == null) {
        res.add(element);
      }
    }

    return res;
  }

  /**
   * Returns all the unlinked root objects of a specified class signature.
   * 
   * @param klass - The specified class signature.
   * @return The unlinked roots.
   */
  static <E extends ContextualNode<E>> List<E> getUnlinkedNodeRoots(Class<E> klass) {

    List<E> list = QueryCaller.getInstance().getList(klass, true);
    List<E> res = new LinkedList<E>();

    // Unlike getUnlinkedRoots, nodes that sit below a parent are left out even when they have no
    // context.
    for (E element : list) {
      if (element.getContext() == null && NodeUtils.isRoot(element)) {
        res.add(element);
      }
    }

    return res;
  }

  /**
   * Retrieves the matching object of a provided object for a given context in a scope.
   * 
   * @param <E> - The type of the provided object.
   * @param scope - The scope.
   * @param context - The context.
   * @param element - The provided object.
   * @return The matching object.
   */
  static <E extends Contextual> E getMatch(ContextScope<E> scope, Context context, E element) {

    // Matches by label only; the first root with an equal label wins, and null means no root in
    // that context has it.
    for (E root : scope.getRoots(context)) {
      if (root.getLabel().equals(element.getLabel())) {
        return root;
      }
    }
    return null;
  }

  /**
   * Retrieves the matching node of a provided node for a given context, by reference or by name path.
   */
  @SuppressWarnings("unchecked")
  static <E extends ContextualReferencableNode<E>> E getNodeMatch(ContextScope<E> scope,
      Context context, E element, ScopeStrategy strategy) {

    // An element already in the requested context is its own match, whatever the strategy.
    if (Check.equals(element.getContext(), context)) {
      return element;
    }

    switch (strategy) {
    case REFERENCE:

      // Check Reference
      if (element.getReference() != null &&
          !element.getReference().getID().equals(element.getId())) {

        return (E) QueryCaller.getInstance().getByReference(context, element.getReference());
      }

    // REFERENCE falls through to here when no usable reference exists, so name lookup is the
    // fallback.
    case NAME:

      // Check Name
      TreePath<String> path = NodeUtils.getNamePath(element);
      return getNodeMatch(scope, context, path);

    default:
      return null;
    }

  }

  /**
   * Retrieves the matching task of a provided task for a given context, by reference or by name path.
   */
  @SuppressWarnings("unchecked")
  static <E extends Task> E getTaskNodeMatch(ContextScope<Task> scope, Context context, E element,
      ScopeStrategy strategy) {

    // An element already in the requested context is returned as is.
    if (Check.equals(element.getContext(), context)) {
      return element;
    }

    switch (strategy) {
    case REFERENCE:

      // Check Reference
      if (!(element instanceof RootContainer) && element.getSource() != null &&
          !element.getReference().getID().equals(element.getId())) {

        return (E) QueryCaller.getInstance().getByReference(Task.class, context,
            element.getReference());
      }

    // REFERENCE falls through to here when the reference check does not apply.
    case NAME:

      // Check Name
      TreePath<String> path = NodeUtils.getNamePath((Task) element);
      // The first path element is dropped, so the second one must equal a scope root's label.
      path = path.popFirst();
      return (E) getNodeMatch(scope, context, path);

    default:
      return null;
    }

  }

  /**
   * The first path element selects a root by label; the rest of the path is resolved below that
   * root.
   */
  @SuppressWarnings("unchecked")
  private static <E extends ContextualNode<E>> E getNodeMatch(ContextScope<E> scope, Context context,
      TreePath<String> path) {

    String name = path.getFirst();

    for (E root : scope.getRoots(context)) {
      if (root.getLabel().equals(name)) {
        return NodeUtils.retrieveChild(root, path.popFirst());
      }
    }

    return null;
  }

  /**
   * Picks the shared scope for an element by type; the first matching check wins, and null means
   * no scope applies.
   */
  @SuppressWarnings("unchecked")
  public static <E extends Contextual> ContextScope<E> retrieveScope(final E element) {

    if (element instanceof SkillLevelSet) {
      return (ContextScope<E>) ContextScope.LEVEL_SETS;
    }
    else if (element instanceof Schedule) {
      return (ContextScope<E>) ContextScope.SCHEDULES;
    }
    else if (element instanceof AbstractCategory) {
      return (ContextScope<E>) ContextScope.CATEGORIES;
    }
    else if (element instanceof Coefficient) {
      return (ContextScope<E>) ContextScope.COEFFICIENTS;
    }
    else if (element instanceof AbstractSkill) {
      return (ContextScope<E>) ContextScope.SKILLS;
    }
    else if (element instanceof AbstractResource) {
      return (ContextScope<E>) ContextScope.RESOURCES;
    }
    else if (element instanceof Task) {

      // A task's scope depends on the nature of the root of its tree, not on the task itself.
      Task task = NodeUtils.getRoot((Task) element);

      // A task whose tree root is not a RootContainer has no scope.
      if (!(task instanceof RootContainer)) {
        return null;
      }

      switch (((RootContainer) task).getTaskNature()) {

      case TEMPLATE:
        return (ContextScope<E>) ContextScope.TEMPLATES;
      case TASK:
        return (ContextScope<E>) ContextScope.TASKS;

      default:
        return null;
      }
    }

    return null;
  }

}
