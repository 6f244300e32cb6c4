/*
 * Builds the list of video tutorials for the welcome page from an XML resource in the plugin
 * bundle, once, in the constructor. Every video element is read for the text of its url, name,
 * description and image children, which become one PFVideoTutorial. The stream is closed in a
 * finally block. Parse and lookup errors are printed rather than thrown, so callers test
 * hasVideoTutorials before using the list, which may be null.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

import com.teldenex.rcp.simulations.ui.intro.Activator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VideoTutorialsModel {

	private static final String PATH = "resources/videos/videos.xml";

	private static final Logger logger = Logger
			.getLogger(VideoTutorialsModel.class);

	private List<PFVideoTutorial> videoTutorialList;

	public VideoTutorialsModel() {
		initVideoTutorialList();
	}

	private void initVideoTutorialList() {
		InputStream is = null;
		try {
			is = FileLocator.openStream(Activator
					.getDefault().getBundle(), new Path(PATH), false);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();
			logger.debug("Root element "
					+ doc.getDocumentElement().getNodeName());
			// Collects only elements named video, at any depth under the root.
			NodeList nodeLst = doc.getElementsByTagName("video");

			// Assigned after the document has parsed, so a failure while reading any video keeps
			// the videos read before it.
			videoTutorialList = new ArrayList<PFVideoTutorial>();
			for (int i = 0; i < nodeLst.getLength(); i++) {
				Node videoNode = nodeLst.item(i);
				if (videoNode.getNodeType() == Node.ELEMENT_NODE) {
					Element videoElement = (Element) videoNode;

					NodeList urlElementList = videoElement
							.getElementsByTagName("url");
					Element urlElement = (Element) urlElementList.item(0);
					NodeList urlList = urlElement.getChildNodes();
					String url = urlList.item(0).getNodeValue();

					NodeList nameElementList = videoElement
							.getElementsByTagName("name");
					Element nameElement = (Element) nameElementList.item(0);
					NodeList nameList = nameElement.getChildNodes();
					String name = nameList.item(0).getNodeValue();

					NodeList descriptionElementList = videoElement
							.getElementsByTagName("description");
					Element descriptionElement = (Element) descriptionElementList
							.item(0);
					NodeList descriptionList = descriptionElement
							.getChildNodes();
					String description = descriptionList.item(0)
							.getNodeValue();

					NodeList imageElementList = videoElement
							.getElementsByTagName("image");
					// As with the other fields, a video with no image element or an empty one
					// throws here and stops the loop.
					Element imageElement = (Element) imageElementList.item(0);
					NodeList imageList = imageElement.getChildNodes();
					String imagePath = imageList.item(0).getNodeValue();

					videoTutorialList.add(new PFVideoTutorial(url, name,
							description, imagePath));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean hasVideoTutorials() {
		if (videoTutorialList != null && videoTutorialList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the model's own list, not a copy; it is null when loading failed before the list was
	 * created.
	 */
	public List<PFVideoTutorial> getVideoTutorialList() {
		return videoTutorialList;
	}
}
