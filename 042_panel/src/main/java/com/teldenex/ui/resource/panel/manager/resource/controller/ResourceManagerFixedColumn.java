/*
 * Defines the fixed columns of the resource manager table, each with a display name taken from
 * ResourceManagerDic and a column index. The static helpers turn an index into its constant, count
 * the constants, and list or search the display names in declaration order, so position i in
 * names() belongs to the constant with ordinal i.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;

/**
 * Fixed columns of the resource manager table. The declared column indexes run 0 to 6 in
 * declaration order, so each equals the constant's ordinal. Keep it that way, because toEnum
 * looks up by ordinal and not by columnIndex.
 */
public enum ResourceManagerFixedColumn
{
    NAME( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_NAME, 0 ),
    QUANTITY( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_QUANTITY, 1 ),
    STARTDATE( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_STARTDATE, 2 ),
    ENDDATE( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_ENDDATE, 3 ),
    DESCRIPTION( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_DESCRIPTION, 4 ),
    COST( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_COST, 5 ),
    PERIOD( ResourceManagerDic.RESOURCE_MANAGER_COLUMN_PERIOD, 6 );

    private final String name;

    /**
     * Only the constructor assigns this field.
     */
    private int columnIndex;

    private ResourceManagerFixedColumn( String name, int columnIndex )
    {
        this.name = name;
        this.columnIndex = columnIndex;
    }

    /**
     * Indexes outside 0 to count() - 1 give null rather than throwing. For example, toEnum(2)
     * gives STARTDATE, while toEnum(7) and toEnum(-1) both give null.
     */
    public static ResourceManagerFixedColumn toEnum( int index )
    {
        ResourceManagerFixedColumn[] values = values();

        if( values != null && index >= 0 && index < values.length )
        {
            return values[index];
        }

        return null;
    }

    public static int count()
    {
        return values().length;
    }

    public static String[] names()
    {
        ResourceManagerFixedColumn[] values = values();
        String[] names = null;

        if( values != null )
        {
            // The array is sized by count() and filled by ordinal, so names()[5] is the display
            // name of COST.
            names = new String[count()];
            for( int i = 0; i < names.length; i++ )
            {
                names[i] = values[i].getColumnName();
            }
        }
        else
        {
            names = new String[] {};
        }

        return names;
    }

    /**
     * The match is against display names with case-sensitive equals, not against constant names
     * like "NAME". A null argument gives false.
     */
    public static boolean contains( String name )
    {
        boolean result = false;

        if( name != null )
        {
            String[] names = names();
            if( names != null )
            {
                for( String s : names )
                {
                    if( name.equals( s ) )
                    {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public String getColumnName()
    {
        return name;
    }

    public int columnIndex()
    {
        return columnIndex;
    }

    /**
     * The display name is returned instead of the constant name, so NAME.toString() gives the
     * dictionary string and not "NAME".
     */
    @Override
    public String toString()
    {
        return getColumnName();
    }

}
