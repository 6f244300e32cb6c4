/*
 * Carries the BaseContext that the import works with; the field is final, so it is fixed at
 * construction.
 */
package com.teldenex.services.core.data.xml.tag.db;

import com.teldenex.services.core.bo.context.BaseContext;

public class DBImportOptions
{
	final BaseContext baseContext;

	public DBImportOptions(BaseContext baseContext)
	{
		this.baseContext = baseContext;
	}

	public BaseContext getBaseContext()
	{
		return baseContext;
	}

	
	

}
