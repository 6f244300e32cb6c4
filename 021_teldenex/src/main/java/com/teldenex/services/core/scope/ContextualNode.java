/*
 * Combines Contextual with Node<E> for tree elements tied to a context.
 */
package com.teldenex.services.core.scope;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.tree.Node;

public interface ContextualNode<E extends ModelObject> extends Contextual, Node<E> {
}
