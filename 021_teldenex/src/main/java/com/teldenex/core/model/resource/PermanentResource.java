/*
 * A simple resource that adds one extra link: a set of required profiles, typed as
 * PermanentResourceRequiredProfile and marked cascade, which getRequiredProfiles returns directly.
 */
package com.teldenex.core.model.resource;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;

import java.util.HashSet;
import java.util.Set;

public class PermanentResource extends SimpleResource implements DAOPermanentResource {


  /**
   * The opposite side is a field named resources on the profile class; callers change membership
   * through the returned set.
   */
  @MDManyManyRelation(
          elements = PermanentResourceRequiredProfile.class,
          cascade = true,
          opposite = "resources")
  private final Set<DAOPermanentResourceRequiredProfile> requiredProfiles =
          new HashSet<DAOPermanentResourceRequiredProfile>();

  @Override
  public Set<DAOPermanentResourceRequiredProfile> getRequiredProfiles() {
    return requiredProfiles;
  }


}
