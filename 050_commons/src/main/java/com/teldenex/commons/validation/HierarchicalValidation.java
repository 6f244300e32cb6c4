package com.teldenex.commons.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

/**
 * Tree of validations: the messages of one object (named by its id) and the validations of its
 * children.
 */
public class HierarchicalValidation<E extends ErrorMessage> implements TreeValidation<E> {

	private final String id;

	private final Set<HierarchicalValidation<? extends ErrorMessage>> children;

	private final List<ErrorMessage> messages = new ArrayList<ErrorMessage>();

	public HierarchicalValidation(String id, Set<HierarchicalValidation<? extends ErrorMessage>> children) {
		this.id = id;
		this.children = children;
	}

	/**
	 * Adds a message about the object with this id: it goes to the node of that object in the
	 * tree, or to this node when no node has that id.
	 */
	public void addMessage(String id, E message) {
		HierarchicalValidation<?> node = find(id);
		(node == null ? this : node).messages.add(message);
	}

	private HierarchicalValidation<?> find(String id) {
		if (this.id == null ? id == null : this.id.equals(id)) {
			return this;
		}
		for (HierarchicalValidation<?> child : children) {
			HierarchicalValidation<?> node = child.find(id);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	private void collect(Bag bag) {
		bag.addAll(messages);
		for (HierarchicalValidation<?> child : children) {
			child.collect(bag);
		}
	}

	@Override
	public Bag getChildrenErrorMessages(String id) {
		Bag bag = new HashBag();
		HierarchicalValidation<?> node = find(id);
		if (node != null) {
			node.collect(bag);
		}
		return bag;
	}

	@Override
	public Level getMaxLevel() {
		Level max = null;
		for (ErrorMessage m : messages) {
			if (m.getLevel() != null && (max == null || m.getLevel().compareTo(max) > 0)) {
				max = m.getLevel();
			}
		}
		for (HierarchicalValidation<?> child : children) {
			Level l = child.getMaxLevel();
			if (l != null && (max == null || l.compareTo(max) > 0)) {
				max = l;
			}
		}
		return max;
	}
}
