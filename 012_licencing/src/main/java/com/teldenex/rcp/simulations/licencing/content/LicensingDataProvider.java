/*
 * Supplies the JFace pieces that fill the licence table. An input provider turns the current
 * licence into a Properties map of label to value. A content provider splits that map into its
 * entries as rows, and a label provider shows each entry's key and value in two columns. The
 * providers are inner classes built through a lazily created singleton, and each static getter
 * returns a new provider.
 */
package com.teldenex.rcp.simulations.licencing.content;

import com.jp.protection.pub.License;
import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.internal.ProtectionWrapper;

import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Class LicensingDataProvider is used to fill the table with the data
 * provided from current License
 */

public class LicensingDataProvider {
	
	/**
	 * Created on the first getInstance call; it holds no state and exists so the non-static inner
	 * providers have an enclosing instance.
	 */
	private static LicensingDataProvider instance;

	
	/**
	 * Logger for this class
	 */
	public static final Logger	logger = Logger.getLogger(LicensingDataProvider.class);
	

	/**
	 * This is a content provider class for the table viewer used to show the
	 * properties loaded from the given license
	 */
	
	public class LicenseContentProvider implements IStructuredContentProvider {
		private License	license;

		protected License getLicense(){
			return license;
		}
		
		private LicenseContentProvider(License license) {
			this.license = license;
		}

		
		
		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}


		/**
		 * Rows are the map's Map.Entry objects in the Hashtable's own iteration order, not the
		 * order they were added; any input other than a Properties object gives null.
		 */
		public Object[] getElements(Object inputObject) {
			logger.info("Processing license Properties");
			if (inputObject instanceof Properties) {
				return ((Properties) inputObject).entrySet().toArray();
			}
			return null;
		}

	}
	
	public class LicenseInputProvider implements IInputProvider{

		private License	license;

		protected LicenseInputProvider(License license) {
			this.license = license;
		}

		
		@Override
		public Object getInput() {
			// Values keep their own types here and become text only through toString in the label
			// provider.
			Properties licenseProperties = new Properties();
			licenseProperties.put(Messages.LicensingDataProvider_copies_allowed, license.getNumberCopies());
			licenseProperties.put(Messages.LicensingDataProvider_license_status, ProtectionWrapper.getLicenseState(license));
			licenseProperties.put(Messages.LicensingDataProvider_license_type,ProtectionWrapper.getLicenseType(license));
			
			String code = LicensingManager.getInstance().getOfflineActivationCode();
			licenseProperties.put("Installation ID", code);

			Date expDate = LicensingManager.getInstance().getLicenseExpirationDate();
			// Properties is a Hashtable and rejects null values, so a missing expiration date is
			// stored as the localized unlimited text instead.
			if(expDate!=null)
				licenseProperties.put(Messages.LicensingDataProvider_license_exp_date, expDate);
			else 
				licenseProperties.put(Messages.LicensingDataProvider_license_exp_date, Messages.LicensingDataProvider_unlimited);
				
			licenseProperties.put(Messages.LicensingDataProvider_license_issue_date, LicensingManager.getInstance().getLicenseIssueDate());
			licenseProperties.put(Messages.LicensingDataProvider_license_number, license.getLicenseNumber());
			return licenseProperties;
		}
	}
	/**
	 * This is a label provider for the table viewer used to show the
	 * properties loaded from the given license
	 */
	
	public class LicenseLabelProvider implements ITableLabelProvider,ITableColorProvider, IColorProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			
			return null;
		}

		/**
		 * Column 0 shows the entry key and column 1 its value; other columns, and elements that
		 * are not map entries, get null.
		 */
		public String getColumnText(Object object, int columnIndex) {
			if (object instanceof Map.Entry) {
				logger.info("Retrieving license Values to Display");
				Map.Entry<?, ?> property = (Map.Entry<?, ?>) object;

				switch (columnIndex) {
				case 0:
					return property.getKey().toString();
				case 1:
					return property.getValue().toString();
				}
			}
			return null;
		}

		public void addListener(ILabelProviderListener listener) {

		}


		public void dispose() {
		}

		/**
		 * Returning false means viewer updates naming a property do not relabel elements; only a
		 * refresh redraws the text.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {

		}

		public Color getBackground(Object element, int columnIndex) {
			return null;
		}

		public Color getForeground(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Only the element-level background is set, to white; Display.getCurrent is null off the
		 * UI thread, so this must be called from it.
		 */
		public Color getBackground(Object element) {
			return Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
		}

		public Color getForeground(Object element) {
			return null;
		}

	}

	private LicensingDataProvider(){};
	
	public static IInputProvider getInputProvider(){
		// Each call reads the licence current at that moment, so a provider built before a licence
		// change keeps the old licence.
		return getInstance().new LicenseInputProvider(LicensingManager.getInstance().getCurrentLicense());
	}
	
	public static IStructuredContentProvider getLicenseContentProvider() {
		return getInstance().new LicenseContentProvider(LicensingManager.getInstance().getCurrentLicense());
	}

	public static ITableLabelProvider getLicenseLabelProvider() {
		return getInstance().new LicenseLabelProvider();
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized LicensingDataProvider getInstance(){
		if(instance==null)
			instance = new LicensingDataProvider();
		return instance;
	}

	
} // LicensingDataProvider
