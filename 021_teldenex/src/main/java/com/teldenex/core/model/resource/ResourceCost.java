/*
 * Pairs a whole-number cost with a time unit and links it one-to-one to a single simple resource.
 * Plain accessors store values unchecked. setResource downcasts its interface argument to
 * SimpleResource.
 */
package com.teldenex.core.model.resource;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.resource.DAOResourceCost;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;

public class ResourceCost extends ModelObject implements DAOResourceCost {


  @MDField(column = "id")
  private String id;

  /**
   * A long, so fractional amounts cannot be held; neither cost nor unit is validated.
   */
  @MDField(column = "cost")
  private long cost;

  @MDField(column = "unit")
  private TimeUnit unit;

  /**
   * Opposite of SimpleResource.cost; that side is marked cascade, while this back-link is not.
   */
  @MDOneOneRelation(cascade = false,
          opposite = "cost")
  private SimpleResource resource;

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public long getCost() {
    return cost;
  }

  @Override
  public TimeUnit getUnit() {
    return unit;
  }

  @Override
  public void setCost(long cost) {
    this.cost = cost;
  }

  @Override
  public void setUnit(TimeUnit unit) {
    this.unit = unit;
  }

  @Override
  public DAOSimpleResource getResource() {
    return resource;
  }

  /**
   * A DAOSimpleResource that is not a SimpleResource throws ClassCastException; null clears the
   * link.
   */
  @Override
  public void setResource(DAOSimpleResource resource) {
    this.resource = (SimpleResource) resource;
  }
}
