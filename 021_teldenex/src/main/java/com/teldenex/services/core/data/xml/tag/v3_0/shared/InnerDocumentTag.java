/*
 * Wraps an inner document in a tag. The no-argument constructor creates a new document and the
 * ModelObject constructor casts the given one; both copy it into the inherited doc field and
 * register it with the digester context. The InnerDocument constructor instead lets DocumentTag
 * write the name attribute and link sub-tags, and names the tag inner-document.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class InnerDocumentTag extends DocumentTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------
  /** Bound inner document. */
  private InnerDocument document;

  /** Default constructor. */
  public InnerDocumentTag() {
    super();
    try {
      document = DomainFactory.createInnerDocument();
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    // If creation failed, doc stays null and the inherited setters then return early.
    doc = document;
    DigesterContext.getInstance().objectCreated(document);
  }

  // -----------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------
  public InnerDocumentTag(final ModelObject mo) {
    // An argument that is not an InnerDocument throws ClassCastException here.
    document = (InnerDocument) mo;
    doc = document;
    setTagName("inner-document");
    DigesterContext.getInstance().objectCreated(document);
  }

  /**
   * Constructor.
   * 
   * @param innerDocument The inner document to be represented in XML.
   */
  public InnerDocumentTag(final InnerDocument innerDocument) {

    // Calls superclass constructor
    super(innerDocument);

    // Set tag name
    setTagName("inner-document");
  }

}
