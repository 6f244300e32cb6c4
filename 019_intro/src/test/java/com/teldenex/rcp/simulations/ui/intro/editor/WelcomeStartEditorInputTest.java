package com.teldenex.rcp.simulations.ui.intro.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The initializer recognises an open welcome editor by the equality of the inputs: every welcome
 * input equals every other one, and nothing else.
 */
public class WelcomeStartEditorInputTest {

	@Test
	public void allWelcomeInputsAreOneEditor() {
		WelcomeStartEditorInput a = new WelcomeStartEditorInput();
		WelcomeStartEditorInput b = new WelcomeStartEditorInput();
		assertTrue(a.equals(b));
		assertEquals(a.hashCode(), b.hashCode());
		assertFalse(a.equals(null));
		assertFalse(a.equals("Welcome"));
	}
}
