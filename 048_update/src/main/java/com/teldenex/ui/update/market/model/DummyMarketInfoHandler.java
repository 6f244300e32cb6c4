/*
 * Fixed market info source that rejects every market ID except one literal value by throwing an
 * exception, and otherwise returns a single hard-coded item while ignoring the product ID.
 */
package com.teldenex.ui.update.market.model;

public class DummyMarketInfoHandler implements IMarketInfoHandler {

	@Override
	public IMarketItem[] getMarketInfo(String mid, String productID) throws Exception {
		
		// A null mid fails here with a NullPointerException rather than the invalid-ID exception.
		if (!mid.equals("test")){ //$NON-NLS-1$
			throw new Exception("Invalid marketID"); //$NON-NLS-1$
		}else{
			IMarketItem[] result = new IMarketItem[1];
			result[0] = new IMarketItem() {
				@Override
				public String getURL() {
					return "http://devserver.example/update/sirius_acme"; //$NON-NLS-1$
				}
				
				@Override
				public String getName() {
					return "ACME Custom I/O Plugins"; //$NON-NLS-1$
				}
			};
			
			return result;

		}


	}

}
