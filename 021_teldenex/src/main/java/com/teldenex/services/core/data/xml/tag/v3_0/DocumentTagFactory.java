/*
 * Picks the XML tag class that matches a document's concrete type: an InnerDocument is wrapped in
 * an InnerDocumentTag and an OuterDocument in an OuterDocumentTag.
 */
package com.teldenex.services.core.data.xml.tag.v3_0;

import com.teldenex.services.core.bo.document.Document;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.data.xml.tag.v3_0.shared.DocumentTag;
import com.teldenex.services.core.data.xml.tag.v3_0.shared.InnerDocumentTag;
import com.teldenex.services.core.data.xml.tag.v3_0.shared.OuterDocumentTag;

public class DocumentTagFactory {

	public DocumentTag createDocumentTag(Document doc){
		
		// InnerDocument is tested first, so a document that is both types gets an
		// InnerDocumentTag.
		if(doc instanceof InnerDocument)
			return new InnerDocumentTag((InnerDocument)doc);
		
		if(doc instanceof OuterDocument)
			return new OuterDocumentTag((OuterDocument)doc);
		
		// Any other type, and a null document, gives null, so callers must check the result.
		return null;
	}
	
}
