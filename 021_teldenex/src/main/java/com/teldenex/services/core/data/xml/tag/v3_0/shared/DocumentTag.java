package com.teldenex.services.core.data.xml.tag.v3_0.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.document.Document;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.document.DocumentProvider;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

/**
 * Base of the inner and outer document tags. The Document constructor writes XML; on reading,
 * subclasses must set doc themselves.
 */
public abstract class DocumentTag extends XMLTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------
  /** Bound document. */
  protected Document doc;

  /** Default constructor. */
  public DocumentTag() {
    super();
  }

  // -----------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------

  /**
   * Constructor.
   */
  protected DocumentTag(final Document doc) {

    // Calls superclass constructor
    super();

    // Adds doc name
    setAttribute("name", doc.getName());

    // Adds links
    Set<String> ids = DocumentProvider.getUniqueInstance().getLinks(doc);
    // With no links, no "links" element is written at all.
    if (!ids.isEmpty()) {
      XMLTag tag = new XMLTag("links");
      // The container is attached first and filled afterwards, one "document-link" child per
      // linked id.
      addSubTag(tag);

      for (String id : ids) {
        tag.addSubTag(new DocumentLinkTag(id));
      }
    }
  }

  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------
  /**
   * Sets the name.
   * 
   * @param value the name to set
   */
  public void setName(final String value) {
    // doc is null on a tag built for writing or when creating the document failed; the name is
    // then ignored.
    if (doc == null) {
      return;
    }

    try {
      doc.setName(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Add the tag of a document's link.
   * 
   * @param link the link tag to add
   */
  public void addLink(final DocumentLinkTag link) {
    // Same null rule as setName: with no bound document, the link is not created.
    if (doc == null) {
      return;
    }
    DocumentProvider.getUniqueInstance().createLink(doc, link.getTarget());
  }
}
