/*
 * Reads, sets and removes named dynamic fields on a container, all through getField, which returns
 * the first field whose name matches. Setting updates that field in place or creates one via
 * DynFieldFactory, and a null value deletes it via Deleter instead.
 */
package com.teldenex.services.core.field;

import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.DynFieldFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

public abstract class DynFieldManager {
    private static QueryCaller qc = QueryCaller.getInstance();

    /**
     * @param container
     * @param field
     * @return La première dynField du champ demandé ou null.
     */
    public static DynField getField(DynFieldContainer container, final String field){
        for(DynField df : container.getDynFields()){
            // When several fields share a name, the first in the set's iteration order wins, and
            // that order depends on the set the container returns.
            if( df.getField().equals( field ) ){
                return df;
            }
        }
        return null;
    }

    public static void setFieldValue(DynFieldContainer container, final String field, final String value) throws CoreException {
        if( value == null ) {
            removeFieldValue( container, field );
            return;
        }
        DynField dfv = getField(container, field);
        if(dfv == null ) {
            DynFieldFactory.createDynField(container, field, value );
        } else {
            dfv.setValue( value );
        }
    }

    public static void removeFieldValue(DynFieldContainer container, final String field) throws CoreException {
        Deleter.delete( getField( container, field ) );
    }

}
