package com.teldenex.services.core.mo.match;

import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.scope.ScopeStrategy;
import com.teldenex.services.core.scope.ScopeUtils;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.tree.TreePath;

import java.util.Set;

/**
 * Matcher implementation that matches using the timestamp attribute.
 */
public abstract class TimestampMatcher {
    /**
     * Get the match in the simulation for the given model object.
     * 
     * @param obj
     *            Source object.
     * @param strategy
     *            A strategy to follow when searching the match (<code>null</code>
     *            means default).
     * @param timestamp
     *            Use timestamp matching.
     * @param sim
     *            The simulation.
     * 
     * @return The match for the given object with the same timestamp.
     */
    @SuppressWarnings("unchecked")
    public static <Z extends Referencable> Z getMatch(
            Z obj,
            ScopeStrategy strategy,
            boolean timestamp,
            Context sim) {
        // Special case: root container.
        if (obj instanceof RootContainer) {
            // Root containers are looked up by task nature, without scope, strategy or timestamp
            // check.
            return (Z) sim.getRootContainer(((RootContainer) obj).getTaskNature());
        }
        // Get the source's scope.
        ContextScope<Contextual> scope = ScopeUtils.retrieveScope((Contextual) obj);

        // Use the default strategy
        if (strategy == null) {
            // With no strategy, the timestamp flag is not applied.
            return (Z) scope.getMatch(sim, (Contextual) obj);
        }
        Z match = (Z) scope.getMatch(sim, (Contextual) obj, strategy);
        if (match == null) {
            return null;
        }
        if (timestamp) {
            // Only accept a match with the same timestamp.
            if (obj.getTimestamp() == match.getTimestamp()) {
                return match;
            }
        } else {
            return match;
        }
        return null;
    }

    /**
     * Match algoritm for all referencables with only the exception of root
     * containers.
     * 
     * @param obj
     *            Source object.
     * @param strategy
     *            A strategy to follow when searching the match (<code>null</code>
     *            means default).
     * @param timestamp
     *            Use timestamp matching.
     * @param fixedHierarchySize
     *            The size of the fixed hierarchy if this hierarchy exists;
     *            <code>0</code> (fixed hierarchy does not exist).
     * @param sim
     *            The simulation.
     * @param roots
     *            The root nodes of the fixed hierarchy.
     * 
     * @return The match for the given object referencable with the same
     *         timestamp.
     */
    @SuppressWarnings("unchecked")
    public static <Z extends ContextualReferencableNode<Z>> Z getMatch(
            Z obj,
            ScopeStrategy strategy,
            boolean timestamp,
            int fixedHierarchySize,
            Context sim,
            Set<Z> roots) {
        // Zero or less means there is no fixed hierarchy, and scope matching is used.
        if (fixedHierarchySize < 1) {
            return getMatch(obj, strategy, timestamp, sim);
        }

        TreePath<String> path = NodeUtils.getNamePath(obj);
        // Deeper nodes use scope matching. For example, with size 2 a path of three names goes to
        // scope matching, while a path of two is resolved by name under a root.
        if (path.size() > fixedHierarchySize) {
            return getMatch(obj, strategy, timestamp, sim);
        }

        Z root = null;
        // There is no break, so if several roots share the name, the last one in iteration order
        // wins.
        for (Z rt : roots) {
            if (rt.getNodeName().equals(path.getFirst())) {
                root = rt;
            }
        }
        // The first name picked the root; the rest is walked from it by name, without strategy or
        // timestamp.
        path = path.popFirst();
        return NodeUtils.retrieveChild(root, path);
    }
}
