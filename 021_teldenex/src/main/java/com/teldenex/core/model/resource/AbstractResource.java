/*
 * Base persistent entity for resources: it holds the identity, naming, source, quantity and
 * timestamp fields, plus links to schedules, matching rules, dynamic fields, a context,
 * coefficients, and a parent and ordered children that form a tree. Each field carries MD
 * annotations that give its column, join table or opposite field. Accessors read and write fields
 * directly, with no checks. Collection getters hand out the collections themselves. The setters
 * for context and parent take interface types and downcast them to the concrete classes the fields
 * use.
 */
package com.teldenex.core.model.resource;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.coefficient.ResourceCoefficient;
import com.teldenex.core.model.context.Context;
import com.teldenex.core.model.field.ResourceDynField;
import com.teldenex.core.model.schedule.Schedule;
import com.teldenex.core.model.task.MatchingRule;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AbstractResource extends ModelObject implements DAOResource {

  /**
   * This is the only field here marked as primary key; setId and getId neither generate nor
   * validate it, so any string, including null, is stored.
   */
  @MDField(column = "id", primaryKey = true)
  private String id;

  @MDField
  private String source;

  @MDField(column = "name", size = 150)
  private String name;

  @MDField(column = "description", size = 250)
  private String description;

  /**
   * The same join table resource_schedule is declared on Schedule.resources with element and
   * reference columns swapped, and each side names the other's field as its opposite.
   */
  @MDManyManyRelation(elementColumn = "schedule",
          elements = Schedule.class,
          referenceColumn = "resource",
          table = "resource_schedule",
          opposite = "resources")
  private final Set<DAOSchedule> schedules = new HashSet<DAOSchedule>();

  @MDOneManyRelation(
          elements = MatchingRule.class,
          refColumn = "resource",
          opposite = "resource",
          cascade = true)
  private final Set<DAOMatchingRule> matchingRules = new HashSet<DAOMatchingRule>();

  @MDOneManyRelation(
          elements = ResourceDynField.class,
          opposite = "resource",
          cascade = true)
  private final Set<DAOResourceDynField> dynFields = new HashSet<DAOResourceDynField>();

  @MDOneOneRelation(column = "context", opposite = "resources")
  private Context context;

  @MDOneOneRelation(column = "parent", opposite = "children")
  private AbstractResource parent;

  /**
   * The parent column ties each child to its parent, and child_index records the position in this
   * list. setParent and setChildren each assign only their own field; neither updates the other
   * side of the tree.
   */
  @MDOneManyRelation(
          elements = AbstractResource.class,
          refColumn = "parent",
          opposite = "parent",
          cascade = true,
          indexColumn = "child_index")
  private List<DAOResource> children = new LinkedList<DAOResource>();

  /**
   * Shares the coefficients_resources table with the coefficient side, which is named as opposite
   * "resources".
   */
  @MDManyManyRelation(elementColumn = "coefficient",
          elements = ResourceCoefficient.class,
          referenceColumn = "resource",
          table = "coefficients_resources",
          opposite = "resources")
  private final Set<DAOResourceCoefficient> coefficients = new HashSet<DAOResourceCoefficient>();

  /**
   * Defaults to 0, and setQuantity stores any double, including negative values or NaN.
   */
  @MDField(column = "quantity")
  private double quantity = 0;

  @Override
  public double getQuantity() {
    return quantity;
  }

  @Override
  public void setQuantity(double quantity) {
    this.quantity = quantity;
  }

  @Override
  public List<DAOResource> getChildren() {
    return children;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public DAOContext getContext() {
    return context;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public AbstractResource getParent() {
    return parent;
  }

  @Override
  public Set<DAOResourceCoefficient> getResourceCoefficients() {
    return coefficients;
  }

  @Override
  public Set<DAOSchedule> getSchedules() {
    return schedules;
  }

  /**
   * Replaces the list reference rather than copying elements, so the caller's list becomes the
   * live children list; passing null makes getChildren return null.
   */
  @Override
  public void setChildren(List<DAOResource> children) {
    this.children = children;
  }

  /**
   * A DAOContext that is not a Context throws ClassCastException here; null passes the cast and
   * clears the link.
   */
  @Override
  public void setContext(DAOContext context) {
    this.context = (Context) context;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Same cast rule as setContext: a non-AbstractResource implementation throws ClassCastException,
   * while null clears the parent.
   */
  @Override
  public void setParent(DAOResource parent) {
    this.parent = (AbstractResource) parent;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public Set<DAOMatchingRule> getMatchingRules() {
    return matchingRules;
  }

  @Override
  public String getSource() {
    return source;
  }

  @Override
  public void setSource(String source) {
    this.source = source;
  }

  @Override
  public Set<DAOResourceDynField> getDynFields() {
    return dynFields;
  }

  /**
   * Starts at 0 until set; setTimestamp stores any long as given.
   */
  @MDField
  private long timestamp;

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public void setTimestamp(long value) {
    this.timestamp = value;
  }
}
