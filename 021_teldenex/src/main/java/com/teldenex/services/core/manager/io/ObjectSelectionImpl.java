/*
 * Adapts a selection kept over back-end objects of type B so callers can work with front-end
 * objects of type F. Incoming objects pass through the converter's to before they reach the
 * TypeSelection, and selected back-end objects come back through backTo.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.io.TypeSelection;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.services.manager.io.ObjectSelection;

import java.util.HashSet;
import java.util.Set;

class ObjectSelectionImpl<F, B> implements ObjectSelection<F>
{

    private final TypeSelection<B> selection;
    private final BidiConvertor<F, B> converter;

    ObjectSelectionImpl(TypeSelection<B> selection,
            BidiConvertor<F, B> converter)
    {
        this.selection = selection;
        this.converter = converter;
    }

    public Boolean select(F object)
    {
        return selection.select(converter.to(object));
    }

    public Boolean unselect(F object)
    {
        return selection.unselect(converter.to(object));
    }

    /**
     * Maps the three-state answer to a status: selected and locked gives ALL_DISABLED, selected
     * and unlocked ALL_ENABLED, unselected NONE_ENABLED, and a null answer UNKNOWN_ENABLED.
     */
    public EnabledStatus getStatus(F object)
    {
        B obj = converter.to(object);

        Boolean selected = selection.isSelected(obj);
        if (selected == Boolean.TRUE)
        {
            boolean locked = selection.isLocked(obj);
            return locked ? EnabledStatus.ALL_DISABLED
                    : EnabledStatus.ALL_ENABLED;
        }
        else if (selected == Boolean.FALSE)
        {
            return EnabledStatus.NONE_ENABLED;
        }
        else
        {
            return EnabledStatus.UNKNOWN_ENABLED;
        }
    }

    public Set<F> getUserSelection()
    {
        // Back-end objects that convert to equal F values appear only once in this set.
        Set<F> set = new HashSet<F>();
        for (B bo : selection.getSelection())
        {
            set.add(converter.backTo(bo));
        }
        return set;
    }
    
    TypeSelection<B> getTypeSelection()
    {
        return selection;
    }
}
