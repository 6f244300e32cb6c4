package com.teldenex.services.core.manager.curve;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.TripleKeyMap;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CapacityCurveFactory;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.curve.ResourceCapacityCurveBuilder;
import com.teldenex.services.core.curve.ResourceCapacityCurveComponents;
import com.teldenex.services.core.curve.ResourceCoefficientCurveBuilder;
import com.teldenex.services.core.curve.ResourceCoefficientCurveComponents;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.manager.curve.ResourceCapacityCurveManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Default implementation of the resource CapacityCurve manager.
 * <p>
 * This class provides a way to compute the capacity CapacityCurve for a resource.
 * </p>
 */
public class ResourceCapacityCurveManagerImpl implements
    ResourceCapacityCurveManager {

  /** The CapacityCurve builders per curve profile */
  private final Map<CurveProfile, ResourceCapacityCurveBuilder> builders = new HashMap<CurveProfile, ResourceCapacityCurveBuilder>();

  /** The profile per curve data */
  private final Map<CurveData, CurveProfile> cdProfiles = new HashMap<CurveData, CurveProfile>();

  /** The Resource, CurveData and coefficient availability CapacityCurves */
  private final TripleKeyMap<String, CurveData, Set<String>, PercentageCurve> availabilityCurves = new TripleKeyMap<String, CurveData, Set<String>, PercentageCurve>();

  /**
   * {@inheritDoc}
   * <p>
   * Get the CapacityCurve for the whole resource. This is computed by summing
   * the CapacityCurves of all its child simple resources.
   * </p>
   */
  @Override
  public CapacityCurve getSmartCapacityCurve(final String resourceID, final ComponentCurveModel<ResourceCapacityCurveElement> model) {
    /* Check the arguments */
    Assert.notNull(model, resourceID);

    /* Get the CapacityCurve builder for the given MetaCurve profile */
    final ResourceCapacityCurveBuilder builder = this.getBuilder(model.getCurveProfile());

    /* Start with an empty CapacityCurve on the model profile */
    CapacityCurve qc = (new CapacityCurveFactory()).createCapacityCurve(model.getCurveProfile(),
        new Load(0L));

    /* Get the resource from cache (must be an abstract resource) */
    final AbstractResource ares = (AbstractResource) QueryCaller.getInstance().getObject(resourceID);

    /* Get all the children SimpleResources (e.g. real resources) */
    for (final SimpleResource simpleResource : NodeUtils.getChildren(ares, false,
        SimpleResource.class)) {
      /* Compute the real resource CapacityCurve */
      final CapacityCurve rqc = this.getSmartCapacityCurve(simpleResource, builder, model);
      // The sum is reassigned on each pass. With no SimpleResource children, the zero Load curve
      // on the model profile is returned as is.
      qc = qc.add(rqc);
    }

    /* Return the result CapacityCurve */
    return qc;
  }

  /**
   * Get the CapacityCurve for a child resource.
   *
   * @param resource The child resource
   * @param builder The CapacityCurve builder
   * @param model The curve model
   * @return The CapacityCurve on the requested profile
   */
  private CapacityCurve getSmartCapacityCurve(final SimpleResource resource,
                                              final ResourceCapacityCurveBuilder builder,
                                              final ComponentCurveModel<ResourceCapacityCurveElement> model) {
    /* Get the CapacityCurve from the builder */
    return builder.getCurve(new ResourceCapacityCurveComponents(resource, model));
  }

  /**
   * Get the CapacityCurve builder for a specific profile.
   *
   * @param profile The curve profile
   * @return The resource MetaCurve builder to handle this profile
   */
  private ResourceCapacityCurveBuilder getBuilder(final CurveProfile profile) {
    /* Check if we have this builder in cache */
    ResourceCapacityCurveBuilder builder = this.builders.get(profile);
    // One builder is kept per profile and reused across calls until clear(), so later calls on the
    // same profile share its state.
    if (builder != null) {
      return builder;
    }

    /* Create the appropriate builder and add to cache */
    builder = new ResourceCapacityCurveBuilder(profile, true);
    // Builders cached here hold their own data, which is why clear() calls clear() on each one
    // before dropping the map.
    this.builders.put(profile, builder);
    return builder;
  }

  /**
   * {@inheritDoc}
   * <p>
   * Get the availability impact curve of the given coefficients for a resource. The result is
   * cached per resource, curve data and coefficient set.
   * </p>
   */
  @Override
  public PercentageCurve getAvailabilityImpactCurve(final String resourceID,
                                            final CurveData data,
                                            final String... coeffIDs) {
    /* Get the coefficient set */
    final Set<String> ids = new HashSet<String>();
    // Collecting into a set drops duplicates and order, so ("a", "a") and ("a") share one cache
    // entry. No IDs gives an empty set and a neutral curve.
    for (final String id : coeffIDs) {
      ids.add(id);
    }

    /* Get the CapacityCurve for the given resource, curve data and coefficient list */
    if (!this.availabilityCurves.containsKey(resourceID, data, ids)) {
      // The curve is built once per resource, curve data and coefficient set, then served from the
      // cache until clear().
      this.availabilityCurves.put(resourceID, data, ids,
          this.createAvailabilityImpactCurve(resourceID, data, ids));
    }

    /* Return the CapacityCurve */
    return this.availabilityCurves.get(resourceID, data, ids);
  }

  /**
   * Builds the product of the resource's availability coefficient curves over its work interval.
   * resourceID must name a SimpleResource, and each ID must name a ResourceCoefficient, or the
   * casts fail.
   */
  private PercentageCurve createAvailabilityImpactCurve(final String resourceID, final CurveData data,
                                                final Set<String> coeffIDs) {
    /* Get the real resource and the coefficients */
    final SimpleResource resource = (SimpleResource) QueryCaller.getInstance().getObject(
        resourceID);

    // IDs that resolve to the same coefficient collapse into one entry, so its curve is multiplied
    // in only once.
    final Set<ResourceCoefficient> coefficients = new HashSet<ResourceCoefficient>();
    for (final String id : coeffIDs) {
      coefficients.add((ResourceCoefficient) QueryCaller.getInstance().getObject(id));
    }

    /* Get the work interval within the given interval */
    final Interval wi = resource.getWorkInterval(data.getInterval());
    // With no work inside the requested interval, a constant 100% curve on the requested profile
    // is returned.
    if (wi == null) {
      return new PercentageCurveFactory().createPercentageCurve(
          this.getCurveProfile(data), new Percentage(1.0));
    }

    /* Use the work interval as the CapacityCurve profile */
    final CurveProfile profile = this.getCurveProfile(new CurveData(wi, data.getUnit()));

    /* Ensure we have a valid work interval */
    final Interval workInterval = resource.getWorkInterval(profile.getInterval());
    // The profile comes from the factory, and its interval need not equal wi, so the work interval
    // is checked again against it. If there is none, a constant 100% curve is returned on that
    // profile.
    if (workInterval == null) {
      return new PercentageCurveFactory().createPercentageCurve(profile,
          new Percentage(1.0));
    }

    /* Get the CapacityCurve builder for this profile */
    final ResourceCoefficientCurveBuilder builder = this.getBuilder(profile).getCoefficientCurveBuilder();

    /* Start from a neutral curve and multiply by each availability coefficient curve */
    PercentageCurve qc = new PercentageCurveFactory().createPercentageCurve(profile,
        new Percentage(1.0));

    // Only coefficients that filter as AVAILABILITY count. Starting at 1.0, curves at 0.8 and 0.5
    // over the same period give 0.4 there.
    for (final ResourceCoefficient coeff : resource.filterCoefficients(coefficients, ResourceCoefficientTarget.AVAILABILITY)) {
      // Only pass the contract start date when it does not precede the profile start
      DateTime date = resource.getContractStartDate();
      if (date != null && date.isBefore(profile.getStartDate())) {
        date = null;
      }

      qc = qc.multiply(builder.getCurve(new ResourceCoefficientCurveComponents(
          coeff, date)));
    }

    return qc;
  }

  /**
   * Get the profile for a specific CurveData.
   *
   * @param cdata The curve data
   * @return The CurveProfile
   */
  private CurveProfile getCurveProfile(final CurveData cdata) {
    /* Check if we have this CurveData in cache */
    if (!this.cdProfiles.containsKey(cdata)) {
      // Profiles are cached per CurveData, so equal CurveData values share one profile instance
      // across calls.
      this.cdProfiles.put(cdata, CurveProfileFactory.createCurveProfile(cdata));
    }

    /* Return the CurveProfile */
    return this.cdProfiles.get(cdata);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Release all cached builders, profiles and curves.
   * </p>
   */
  @Override
  public void clear() {
    // Builders are cleared before the map is emptied, while they can still be reached. The
    // availability curves go too, because they were built on these profiles.
    for (final Map.Entry<CurveProfile, ResourceCapacityCurveBuilder> entry : this.builders.entrySet()) {
      entry.getValue().clear();
    }

    this.builders.clear();
    this.cdProfiles.clear();
    this.availabilityCurves.clear();
  }
}
