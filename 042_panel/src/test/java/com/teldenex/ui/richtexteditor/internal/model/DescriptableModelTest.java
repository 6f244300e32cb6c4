/*
 * Tests DescriptableModel first against a stub entity that counts its writes, then through a
 * DescriptionComposite editor backed by resource sets from the model manager. The stub test checks
 * that the model turns a missing description into the empty string and passes on only changed
 * text. The editor test checks that typing goes to the resource shown and that switching resources
 * writes nothing.
 */
package com.teldenex.ui.richtexteditor.internal.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IDescriptableEntity;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.richtexteditor.internal.view.DescriptionComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class DescriptableModelTest {

	/** Counts the writes it receives. */
	private static class Entity implements IDescriptableEntity {
		String description;
		/**
		 * Grows on every setDescription call, even one that repeats the stored value. This lets
		 * the test tell a skipped write from a repeated one.
		 */
		int writes;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
			writes++;
		}
	}

	@Test
	public void storesTheTextInTheEntityOnlyWhenItChanges() throws Exception {
		Entity entity = new Entity();
		DescriptableModel model = new DescriptableModel(entity);
		// The stub's description starts as null, yet the model reports the empty string.
		assertEquals("", model.getDescription());

		// The empty string over a null description counts as no change, so nothing reaches the
		// entity.
		model.setDescription("");
		assertEquals(0, entity.writes);

		model.setDescription("Night shift");
		// The repeated value must not reach the entity again, so the write count stays at one.
		model.setDescription("Night shift");
		assertEquals("Night shift", entity.getDescription());
		assertEquals(1, entity.writes);
	}

	/**
	 * The description panel's editor: what is typed goes to the resource shown, and showing another
	 * resource fills the editor with its description without writing anything.
	 */
	@Test
	public void editorStoresWhatIsTypedInTheResourceShown() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Empties the manager's model before this test builds its own context and resource sets.
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ResourceSet bob = mm.getResourceFactory().createResourceSet(sim.getResources());
		// Bob has a description before the editor sees him, so switching to him must show it.
		bob.setDescription("Part time");

		Shell shell = new Shell();
		try {
			DescriptionComposite editor = new DescriptionComposite(shell, SWT.NONE);
			// The editor's Text is taken to be its first child; the test relies on that layout.
			Text text = (Text) editor.getChildren()[0];
			editor.setModel(new DescriptableModel(ann));
			// Text.setText fires an SWT Modify event, which is how typing reaches the model here.
			text.setText("Night shift");
			assertEquals("Night shift", ann.getDescription());

			// Filling the text with Bob's description also fires Modify, and that must not be
			// written into Ann.
			editor.setModel(new DescriptableModel(bob));
			assertEquals("Part time", text.getText());
			assertEquals("Night shift", ann.getDescription());
			assertEquals("Part time", bob.getDescription());
		} finally {
			// Disposing the shell also disposes the editor inside it, even when an assertion has
			// failed.
			shell.dispose();
		}
	}
}
