package com.teldenex.services.core.data.xml.tag.v3_0.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag for an outer document, which also carries a path. It reads through the default constructor
 * and writes through the OuterDocument constructor.
 */
public class OuterDocumentTag extends DocumentTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------
  /** Bound outer document. */
  private OuterDocument document;

  /** Default constructor. */
  public OuterDocumentTag() {
    super();
    try {
      // On failure the error is reported and document stays null, so setPath and the inherited
      // setters skip.
      document = DomainFactory.createOuterDocument();
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
    // Gives the base class the same object, so setName and addLink apply to it.
    doc = document;
    DigesterContext.getInstance().objectCreated(document);
  }
  

  // -----------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param outerDocument The outer document to be represented in XML.
   */
  public OuterDocumentTag(final OuterDocument outerDocument) {

    // Calls superclass constructor
    super(outerDocument);

    // Set tag name
    setTagName("outer-document");
    // Written under "path", which matches setPath, so the value reads back.
    setAttribute("path", outerDocument.getPath());
  }
  
  /**
   * Sets the path.
   *
   * @param value the path to set
   */
  public void setPath(final String value) {
    // Null when creation failed; the path is then dropped.
    if (document == null) {
      return;
    }
    
    try {
      document.setPath(value);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Constructor.
   * 
   * @param mo The ModelObject to be represented in XML.
   */
  public OuterDocumentTag(final ModelObject mo) {
    
    // Throws ClassCastException if mo is not an OuterDocument.
    document = (OuterDocument) mo;
    doc = document;
    setTagName("outer-document");
    DigesterContext.getInstance().objectCreated(document);
  }

}
