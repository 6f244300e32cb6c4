/*
 * Checks HierarchicalValidation, which files messages under identifiers on each node and counts
 * them over a subtree, and SimpleValidation, which keeps a set of messages. Msg supplies one
 * warning and one error.
 */
package com.teldenex.commons.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.Bag;
import org.junit.Test;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

public class HierarchicalValidationTest {

	enum Msg implements ErrorMessage {
		W(Level.WARNING), E(Level.ERROR);

		private final Level level;

		Msg(Level level) {
			this.level = level;
		}

		@Override
		public String getMessage() {
			return name();
		}

		@Override
		public Level getLevel() {
			return level;
		}
	}

	/**
	 * A node without children.
	 */
	private static HierarchicalValidation<Msg> leaf(String id) {
		return new HierarchicalValidation<Msg>(id, Collections.<HierarchicalValidation<? extends ErrorMessage>> emptySet());
	}

	@Test
	public void messagesAreCountedOverTheSubtree() {
		HierarchicalValidation<Msg> c1 = leaf("c1");
		HierarchicalValidation<Msg> c2 = leaf("c2");
		Set<HierarchicalValidation<? extends ErrorMessage>> children = new HashSet<HierarchicalValidation<? extends ErrorMessage>>();
		children.add(c1);
		children.add(c2);
		HierarchicalValidation<Msg> root = new HierarchicalValidation<Msg>("root", children);
		// With no messages there is no maximum level.
		assertNull(root.getMaxLevel());
		c1.addMessage("c1", Msg.W);
		c2.addMessage("c2", Msg.W);
		root.addMessage("c2", Msg.E);

		Bag all = root.getChildrenErrorMessages("root");
		// Asking by the root's own identifier counts the whole tree: W from c1 and c2, and E from
		// root. Asking by c2 gives the 2 messages filed under c2, one on c2 and one on root. An
		// unknown identifier gives an empty bag.
		assertEquals(2, all.getCount(Msg.W));
		assertEquals(1, all.getCount(Msg.E));
		assertEquals(2, root.getChildrenErrorMessages("c2").size());
		assertTrue(root.getChildrenErrorMessages("none").isEmpty());
		// The root's own error sets its level, while c1 only has a warning.
		assertEquals(Level.ERROR, root.getMaxLevel());
		assertEquals(Level.WARNING, c1.getMaxLevel());
	}

	@Test
	public void simpleValidationKeepsEachMessageOnce() {
		SimpleValidation<Msg> v = new SimpleValidation<Msg>("id");
		assertTrue(v.isEmpty());
		v.addMessage(Msg.E);
		v.addMessage(Msg.E);
		// The same message added twice is kept once.
		assertEquals(1, v.getMessages().size());
	}
}
