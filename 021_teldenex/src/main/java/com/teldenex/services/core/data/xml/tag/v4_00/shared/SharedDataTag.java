/*
 * Collects the organisation tags read from a shared data document, indexed by the id of each one's
 * BaseFolder, and hands final post-processing to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.services.core.data.context.DigesterContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SharedDataTag {

  public static final Logger logger = Logger.getLogger(SharedDataTag.class);

  private final Map<String, OrganisationTag> orgTags;

  public SharedDataTag() {
    logger.info("DataTag.constructor");
    this.orgTags = new HashMap<String, OrganisationTag>();
  }

  public void addOrganization(final OrganisationTag tag) {

    logger.info("Contexts successfully instanciated");

    // A second organisation with the same id replaces the first in the map.
    this.orgTags.put(tag.getCoreObject().getId(), tag);

  }

  public void post() {
    DigesterContext.getInstance().post();
  }

  public Map<String, OrganisationTag> getTags() {
    return this.orgTags;
  }

}
