package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;

/**
 * {@link XMLTag} for {@link Category} affectation data.
 * 
 */
public class CategoryAffectationTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param categ
   *          the category
   */
  public CategoryAffectationTag(Category categ) {
    // Only the category id is written, referring to the category rather than repeating its data.
    setTagName("category");
    setAttribute("id", categ.getId());
  }

}
