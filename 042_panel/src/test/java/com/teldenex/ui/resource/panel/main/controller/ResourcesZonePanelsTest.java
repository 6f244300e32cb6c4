package com.teldenex.ui.resource.panel.main.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.ui.resource.panel.manager.view.IResourceManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tabs of the resources zone's main part, as this plug-in declares them: ResourcesZoneController
 * hides the navigator, profiles and details panes for a maximizable tab and gives them back for
 * the others, so the resource manager's tab, whose panes they are, is not maximizable and the
 * capacity curves' tab is.
 */
public class ResourcesZonePanelsTest {

	@Test
	public void resourceManagerTabKeepsThePanes() throws Exception {
		InputStream in = ResourcesZoneController.class.getResourceAsStream("/plugin.xml");
		NodeList panels = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getElementsByTagName("panel");
		int main = 0;
		for (int i = 0; i < panels.getLength(); i++) {
			Element panel = (Element) panels.item(i);
			if ("com.teldenex.ui.resource".equals(panel.getAttribute("targetPluginID"))
					&& "main".equals(panel.getAttribute("targetPath"))) {
				main++;
				assertEquals(panel.getAttribute("id"), String.valueOf(!IResourceManager.ID.equals(panel.getAttribute("id"))),
						panel.getAttribute("maximizable"));
			}
		}
		assertEquals(2, main);
	}
}
