package com.teldenex.ui.pfd.importexport.export.profile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

public class ExportProfilesControllerTest {

	/**
	 * The proxy returns the given name for getName and null for every other method, which is all
	 * the label joining reads.
	 */
	private static IProfileData profile(final String name) {
		return (IProfileData) Proxy.newProxyInstance(IProfileData.class.getClassLoader(),
				new Class<?>[] { IProfileData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getName".equals(method.getName()) ? name : null;
					}
				});
	}

	@Test
	public void labelsOfSelectionAreJoinedInOrderAndNoModelMeansNothingToExport() {
		// Built with a null model, so both hasProfiles and isProfilesValid are expected to be
		// false.
		ExportProfilesController controller = new ExportProfilesController(null);
		// Names are joined with ", " in list order, so "Profile1" and "Profile3" give "Profile1,
		// Profile3". An empty list gives "".
		assertEquals("Profile1, Profile3", controller.getLabelsFromSelection(Arrays.asList(profile("Profile1"), profile("Profile3"))));
		assertEquals("", controller.getLabelsFromSelection(Arrays.<IProfileData> asList()));
		assertFalse(controller.hasProfiles());
		assertFalse(controller.isProfilesValid());
	}
}
