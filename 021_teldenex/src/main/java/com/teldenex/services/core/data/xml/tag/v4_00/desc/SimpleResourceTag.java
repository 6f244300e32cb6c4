/*
 * Fills a SimpleResource handed in by the caller from XML values and child tags. The constructor
 * casts the model object, so any other type fails with ClassCastException. Every setter returns at
 * once when there is no inner resource. Capacity, period unit, quantity, contract dates and cost
 * are set directly. Conditions and categories are linked in both directions, and CoreExceptions
 * are reported to the reading context with the resource named.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public class SimpleResourceTag extends AbstractResourceTag {
	
	public SimpleResourceTag(final ModelObject mo) {
		super((SimpleResource) mo);
	}

	@Override
	public SimpleResource getInnerObject() {
		return (SimpleResource) this.res;
	}

	public void setMaxCapacity(final long value) {
		if (getInnerObject() == null) {
			return;
		}
		try {
			// The value is taken as a count of hours and multiplied by TimeUnit.HOUR.length()
			// before it is stored. For example, 8 becomes 8 times that length.
			getInnerObject().setMaxCapacity(value * TimeUnit.HOUR.length());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting max capacity [")
							.append(value).append("] to resource [")
							.append(getInnerObject()).append("]").toString(), e);
		}
	}

	public void setPeriodUnit(final String unit) {
		if (getInnerObject() == null) {
			return;
		}
		final TimeUnit tu = TimeUnit.valueOf(unit);
		// When TimeUnit.valueOf returns null, the period unit is left unchanged and nothing is
		// reported.
		if (tu != null) {
			try {
				getInnerObject().setPeriodUnit(tu);
			} catch (final CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder(
								"Exception while setting period unit [")
								.append(unit).append("] to resource [")
								.append(getInnerObject()).append("]")
								.toString(), e);
			}
		}
	}

	public void setQuantity(final double value) {
		if (getInnerObject() == null) {
			return;
		}
		getInnerObject().setQuantity(value);
	}

	public void addCondition(final ConditionTag condition) {
		if (getInnerObject() == null) {
			return;
		}
		// A condition tag flagged as an error is dropped. Otherwise the condition is pointed at
		// this resource before it is added to the resource's conditions.
		if (!condition.isError()) {
			try {
				condition.getInnerObject().setResource(getInnerObject());
				getInnerObject().addCondition(condition.getInnerObject());
			} catch (final CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder(
								"Exception while setting resource [")
								.append(getInnerObject())
								.append("] to condition [")
								.append(condition.getInnerObject()).append("]")
								.toString(), e);
			}
		}
	}

	public void setContractStartDate(final String string) {
		if (getInnerObject() == null) {
			return;
		}
		// Contract dates go through the time converter, which gives DateTime values, not through
		// the date-only converter.
		getInnerObject().setContractStartDate(
				DigesterContext.getDataConverter()
						.getTimeConverter().backTo(string));
	}

	public void setContractEndDate(final String string) {
		if (getInnerObject() == null) {
			return;
		}
		getInnerObject().setContractEndDate(
				DigesterContext.getDataConverter()
						.getTimeConverter().backTo(string));
	}

	public void addCategory(final CategoryAffectationTag tag) {
		if (getInnerObject() == null) {
			return;
		}
		// The category is added to the resource, then the resource to the category. If the first
		// step throws, the second is skipped.
		final Category c = tag.getAffectedCategory();
		try {
			getInnerObject().addCategory(c);
			c.addResource(getInnerObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Error while setting category [")
							.append(c).append("] to resource [")
							.append(getInnerObject()).append("]").toString(),
					e);
		}
	}

	public void setCost(final ResourceCostTag tag) {
		// A cost tag with no model object is ignored without an error.
		if (getInnerObject() == null || tag.getModelObject() == null) {
			return;
		}
		try {
			getInnerObject().affectCost(tag.getModelObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Error while setting resource cost [")
							.append(tag.getModelObject())
							.append("] to resource [")
							.append(getInnerObject()).append("]").toString(), e);
		}
	}
}
