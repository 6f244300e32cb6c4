/*
 * Checks that handing TreeTableManagerModel the list it already holds, through getRoots then
 * setRoots, still leaves exactly that one root.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TreeTableManagerModelTest {

	@Test
	public void settingTheRootsTheModelHoldsKeepsThem() {
		INode root = (INode) Proxy.newProxyInstance(INode.class.getClassLoader(), new Class<?>[] { INode.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
		// The root is copied into an ArrayList so the model gets a list it can change.
		List<INode> roots = new ArrayList<INode>(Collections.singletonList(root));
		TreeTableManagerModel<INode> model = new TreeTableManagerModel<INode>(roots);

		model.setRoots(model.getRoots());

		assertEquals(Collections.singletonList(root), model.getRoots());
	}
}
