/*
 * Checks that Toolbox.getSuperClass climbs from a model class to its topmost model superclass, and
 * returns a class that is already at the top unchanged.
 */
package com.teldenex.services.core.util;

import static org.junit.Assert.assertEquals;

import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;

import org.junit.Test;

public class ToolboxTest {

	@Test
	public void superClassIsTheTopmostModelClass() {
		assertEquals(AbstractResource.class, Toolbox.getSuperClass(PermanentResource.class));
		assertEquals(AbstractContext.class, Toolbox.getSuperClass(Context.class));
		assertEquals(AbstractResource.class, Toolbox.getSuperClass(AbstractResource.class));
	}
}
