/*
 * Required-profile tag for permanent resources. For each resource tag, the identifier is recorded
 * in a set, and the resource it names is looked up in DigesterContext and added to the profile
 * straight away.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.ObjectIDTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

public class PermanentResourceRequiredProfileTag extends RequiredProfileTag {
  private final Set<String> resourceIds = new HashSet<String>();

  public PermanentResourceRequiredProfileTag(final ModelObject mo) {
    // Only a RequiredProfile cast is made here; a profile that is not a
    // PermanentResourceRequiredProfile fails later in addResource with ClassCastException.
    super((RequiredProfile) mo);
  }

  public void addResource(final ObjectIDTag tag) {
    if (profile == null) {
      return;
    }
    // The identifier is recorded before the lookup, so it stays in the set even when adding fails;
    // the HashSet keeps a repeated identifier only once.
    resourceIds.add(tag.getId());
    try {
      ((PermanentResourceRequiredProfile) profile).addResources(
          (PermanentResource) DigesterContext.getInstance().getObject(tag.getId()));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting resource [" + tag.getId() + "] to matching rule [" + profile
              + "]", e);
    }
  }

  protected PermanentResourceRequiredProfile getRequiredProfile() {
    return (PermanentResourceRequiredProfile) profile;
  }
}
