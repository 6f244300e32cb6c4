package com.teldenex.services.core.data.xml.schema;

import static org.junit.Assert.assertTrue;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.v1_0.content.LinkTag;

import org.junit.Test;

/**
 * The end of a content import, once every task of the file is known.
 */
public class XMLContextTest {

	/** A link from an id that no task of the file has is left out, and the import ends. */
	@Test
	public void linkFromAnUnknownIdIsLeftOut() throws Exception {
		XMLContext.setCurrentInstance(new XMLImportOptions(null, null, null, null, ObjectUnicity.IGNORE));
		SingleTask build = DomainFactory.createSingleTask();
		LinkTag link = new LinkTag();
		link.setFrom("T9");
		link.setDest(build);

		XMLContext.getXMLContext().post();
		assertTrue(build.getPredecessorLinks().isEmpty());
	}
}
