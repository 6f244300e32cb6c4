package com.teldenex.services.core.data.xml.tag.v3_0.shared;

import com.teldenex.commons.xml.XMLTag;

/**
 * Writes a "document-link" element for one link target, or reads one back when built by the
 * default constructor and filled through setTarget.
 */
public class DocumentLinkTag extends XMLTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------

  /** The identifier of the target document to be linked. */
  private String    id;

  // -----------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------

  /**
   * Constructor.
   * 
   * @param id The identifier of the document to be linked to.
   */
  public DocumentLinkTag(final String id) {

    // Calls superclass constructor
    super();

    // Set tag name
    setTagName("document-link");
    // The attribute name "target" matches setTarget, so a written link reads back into the same
    // field.
    setAttribute("target", id);
  }
  
  /**
   * Tag default constructor.
   */
  public DocumentLinkTag() {
    super();
  }

  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------
  /**
   * Sets the target.
   *
   * @param target the target to set
   */
  public void setTarget(final String target) {
    this.id = target;
  }
  
  /**
   * Gets the target.
   * 
   * @return The target
   */
  String getTarget() {
    // Package-private; read by DocumentTag.addLink when the link is attached to the bound
    // document.
    return id;
  }

}
