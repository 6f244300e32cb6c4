/*
 * Writes the content shared by resource-set and permanent-resource exports. Description and
 * quantity come first, then optional contract dates and period unit, capacity, and optional cost,
 * conditions, categories and schedule rule container children. maxCapacity is divided by the
 * length of one hour, so a capacity of eight hour-lengths is written as 8. No tag name is set
 * here; ResourceTag and PermanentResourceTag set it after this constructor runs.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryAffectationTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.ResourceCostTag;

import java.util.Set;

/**
 * Simple resources base tag producer.
 */
public class SimpleResourceTag extends AbstractResourceTag {

    public SimpleResourceTag(SimpleResource res) {
        super( res );

        setAttribute( "description", res.getDescription() );
        setAttribute( "quantity", res.getQuantity() );
        
        // Contract dates use the time converter and are omitted when null.
        if(res.getContractStartDate() != null)
        	setAttribute("contractStartDate",
        			DigesterContext.getDataConverter().getTimeConverter().to(res.getContractStartDate()));
        
        if(res.getContractEndDate() != null)
        	setAttribute("contractEndDate",
        			DigesterContext.getDataConverter().getTimeConverter().to(res.getContractEndDate()));

        if (res.getPeriodUnit()!=null)
        {
            setAttribute( "periodUnit", res.getPeriodUnit() );
        }
        
        // Capacity is exported in hours.
        setAttribute("maxCapacity", res.getMaxCapacity() / TimeUnit.HOUR.length());
        
        // The cost becomes a ResourceCostTag child only when it is set.
        if(res.getCost() != null)
        	addSubTag(new ResourceCostTag(res.getCost()));

        // Conditions and categories each get a wrapper element only when non-empty. Conditions are
        // built through TagFactory, categories as CategoryAffectationTag entries.
        Set<Condition> conds = res.getConditions();
        if( !conds.isEmpty() ) {
            XMLTag tag = new XMLTag( "conditions" );
            for( Condition c : conds ) {
                tag.addSubTag( new TagFactory().createConditionTag( c ) );
            }
            addSubTag( tag );
        }

        Set<Category> categories = res.getCategories();
        if( !categories.isEmpty() ) {
            XMLTag tag = new XMLTag( "categories" );
            for( Category category : categories ) {
                tag.addSubTag( new CategoryAffectationTag( category ) );
            }
            addSubTag( tag );
        }

        // The rule container is exported as a nested ScheduleRuleContainerTag only when the
        // resource has one.
        if( res.getRuleContainer() != null ) {
            addSubTag( new ScheduleRuleContainerTag( res.getRuleContainer() ) );
        }
    }
}
