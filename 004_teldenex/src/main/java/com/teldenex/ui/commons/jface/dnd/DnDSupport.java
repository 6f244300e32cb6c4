/*
 * Filters a structured selection so that an element is dropped when an element kept before it is
 * its ancestor. This lets a drag move a subtree once instead of also moving its descendants.
 * Ancestry is only checked through INode.isAncestorOf.
 */
package com.teldenex.ui.commons.jface.dnd;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Outils divers et variés
 */
public abstract class DnDSupport {

	/**
	 * The private constructor stops instantiation, so only the static helpers are used.
	 */
	private DnDSupport() {
		// nothing
	}

	/**
	 * @param selection
	 *            l'ISelection à traiter
	 * @return une sélection privée des descendants
	 */
	public static ISelection suppressDescendents(final ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			final IStructuredSelection strSel = (IStructuredSelection) selection;
			final List<Object> ret = new LinkedList<Object>();
			// Each element is only tested against elements already kept. Example: [A, A/B, C]
			// gives [A, C], but [A/B, A] keeps both because the child comes first.
			for (final Object o : strSel.toList()) {
				if (!containsAncestorOf(o, ret)) {
					ret.add(o);
				}
			}
			return new StructuredSelection(ret);
		}
		// Null or a non-structured selection gives null, not an empty selection.
		return null;
	}

	private static boolean containsAncestorOf(final Object o, final List<Object> list) {
		// An element that is not an INode never counts as having an ancestor in the list.
		if (o instanceof INode) {
			final INode node = (INode) o;
			for (final Object o1 : list) {
				if (o1 instanceof INode) {
					if (((INode) o1).isAncestorOf(node)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
