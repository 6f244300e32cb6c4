/*
 * Renders a BaseContext as a plan element. Beyond the base attributes, it always writes
 * achievement and real cost, and it writes the parent context's id and the converted date only
 * when each is set. Content that is visible for the model goes inside a content element, and
 * visible children go inside a simulations element, each built by TagFactory with the same model.
 */
package com.teldenex.services.core.data.xml.tag.output.shared;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.output.description.ContextTag;

/**
 * Provides a tag to convert Plan objects to XML.
 * Only write PFD exportable objects.
 */
public class PlanTag extends AbstractContextTag
{

	public PlanTag(BaseContext plan, ContextTagModel model)
	{
		super(plan);
		setAttribute("id", plan.getId());
		setTagName("plan");

		setAttribute("achievement", plan.getAchievement());
		setAttribute("realCost", plan.getRealCost());

		if (plan.getContext() != null)
		{
			setAttribute("context", plan.getContext().getId());
		}

		if (plan.getDate() != null)
		{
			// The date is turned into text by the shared time converter that DigesterContext
			// provides.
			setAttribute(
					"date",
					DigesterContext.getDataConverter().getTimeConverter().to(plan.getDate()));
		}

		// The null check has to run first, because the second test calls a method on the content.
		if (plan.getContent() != null && plan.getContent().appearsInXMLContextHierarchy(model.getModel()))
		{
			XMLTag tag = new XMLTag("content");
			tag.addSubTag(new ContextTag(plan.getContent(), model));
			addSubTag(tag);
		}

		// If there are children but none is visible for the model, an empty simulations element is
		// still added.
		if (!plan.getChildren().isEmpty())
		{
			XMLTag tag = new XMLTag("simulations");
			for (AbstractContext child : plan.getChildren())
			{
				if (child.appearsInXMLContextHierarchy(model.getModel()))
				{
					tag.addSubTag(new TagFactory().createContextTag(child, model));
				}
			}
			addSubTag(tag);
		}
	}

}
