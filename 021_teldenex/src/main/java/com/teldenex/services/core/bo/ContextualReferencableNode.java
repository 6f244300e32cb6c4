package com.teldenex.services.core.bo;

import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.scope.ContextualNode;
import com.teldenex.services.core.tree.Node;

/**
 * Classe englobante pour les données d'un arbre contextuel persistant
 * 
 * Pour les fonction offrant une référence
 * 
 */
public interface ContextualReferencableNode<E extends ContextualReferencableNode<E>> extends Referencable, Contextual, Node<E>,
        ContextualNode<E> {
}
