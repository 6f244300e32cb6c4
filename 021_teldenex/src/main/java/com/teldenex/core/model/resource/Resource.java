/*
 * A simple resource that adds one set of required profiles of type ResourceRequiredProfile, marked
 * cascade, returned directly by getRequiredProfiles.
 */
package com.teldenex.core.model.resource;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.requirement.ResourceRequiredProfile;
import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOResourceSet;

import java.util.HashSet;
import java.util.Set;

public class Resource extends SimpleResource implements DAOResourceSet {


  /**
   * The opposite side is named resources; callers edit the relation by changing the returned set.
   */
  @MDManyManyRelation(
          elements = ResourceRequiredProfile.class,
          cascade = true,
          opposite = "resources")
  private final Set<DAOResourceRequiredProfile> requiredProfiles =
          new HashSet<DAOResourceRequiredProfile>();

  @Override
  public Set<DAOResourceRequiredProfile> getRequiredProfiles() {
    return requiredProfiles;
  }


}
