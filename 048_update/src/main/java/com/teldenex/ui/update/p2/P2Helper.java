/*
 * Keeps market settings in the plugin's preference store and turns the stored market items into p2
 * repositories. The shared instance comes from getInstance. Its constructor registers defaults
 * and, once per store, records the artifact repositories known at that moment as a tab-joined
 * list. Items are saved as lines of name and URL and are read back only while the stored status is
 * true; setupRepositories then adds each item URL to both the artifact and the metadata manager of
 * a provisioning agent. cleanP2Repositories removes every known repository not in the recorded
 * list.
 */
package com.teldenex.ui.update.p2;

import com.teldenex.ui.update.Activator;
import com.teldenex.ui.update.market.model.IMarketItem;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.IProvisioningAgentProvider;
import org.eclipse.equinox.p2.repository.IRepositoryManager;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class P2Helper {

	private static P2Helper instance;
	
	final static String MKT_COMPONENTS = "MKT_components"; //$NON-NLS-1$
	final static String MKT_REMARK = "MKT_remark"; //$NON-NLS-1$
	final static String MKT_STATUS = "MKT_status"; //$NON-NLS-1$
	final static String MKT_MARKET_ID = "MKT_marketID"; //$NON-NLS-1$
	final static String MKT_BASE_P2 = "MKT_marketP2";
	final static String MKT_BASE_P2_FLAG = "MKT_marketP2_flag";
	
	/**
	 * Read when the instance is built, so the activator must already be started; every load and
	 * save method goes through this store.
	 */
	IPreferenceStore store = Activator.getDefault().getPreferenceStore();

	public P2Helper() {
		store.setDefault(MKT_MARKET_ID, ""); //$NON-NLS-1$
		store.setDefault(MKT_REMARK, Messages.P2Helper_7);
		store.setDefault(MKT_STATUS, false);
		store.setDefault(MKT_BASE_P2, ""); //$NON-NLS-1$
		// The flag defaults to false and is set to true only after the snapshot is stored, so
		// later constructions skip the snapshot.
		store.setDefault(MKT_BASE_P2_FLAG, false);
		initDefaultP2Repositories();
	}
	
	private void initDefaultP2Repositories() {
		// Takes the snapshot only while the flag is false. If the repository lookup fails,
		// getDefaultP2Repositories yields null, toCSV turns that into an empty string and the flag
		// is still set, so the recorded list stays empty from then on.
		if(!store.getBoolean(MKT_BASE_P2_FLAG))
			try {
				store.setValue(MKT_BASE_P2, toCSV(getDefaultP2Repositories()));
				store.setValue(MKT_BASE_P2_FLAG, true);
			} catch (Exception e) {}
	}
	
	private URI[] getDefaultP2Repositories() {
		try {
			// Reads only the artifact manager's list; the metadata manager's repositories do not
			// go into the snapshot.
			return getArtifactsManager(getProvisioningAgent(Activator.sContext)).getKnownRepositories(IRepositoryManager.REPOSITORIES_ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins the URIs with tabs, each URI followed by one: two URIs a and b give "a\tb\t".
	 */
	private String toCSV(URI[] uris) {
		String csv = ""; //$NON-NLS-1$
		if( uris != null )
			for (URI uri : uris)
				csv += uri.toString() + "\t"; //$NON-NLS-1$
		return csv;
	}
	
	private URI[] fromCSV(String csv) {
		try {
			List <URI> items = new ArrayList<URI>();
			// String.split drops trailing empty pieces, so the final tab written by toCSV adds no
			// entry; any part that fails to parse makes the whole result null.
			for (String part : csv.split("\t")) //$NON-NLS-1$
				items.add(new URI(part));
			return items.toArray(new URI[]{});
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the constructor is
	 * public, so other instances can still be made directly.
	 */
	public synchronized static P2Helper getInstance() {
		if (instance == null)
			instance = new P2Helper();
		return instance;
	}
	
	private String toSlicedItems(IMarketItem[] items) {
		String results = ""; //$NON-NLS-1$
		for (IMarketItem item : items)
			results += String.format("%s\t%s\n", item.getName(), item.getURL()); //$NON-NLS-1$
		return results;
	}
	
	private IMarketItem[] toMarketItems(String stringItems) {
		try {
			List <IMarketItem> items = new ArrayList<IMarketItem>();
			// Each line needs at least two tab-separated parts. A shorter line, including the
			// single empty piece an empty string splits into, throws on index 1 and makes the
			// whole result null rather than a partial array.
			for (String stringItem : stringItems.split("\n")) { //$NON-NLS-1$
				String[] stringParts = stringItem.split("\t"); //$NON-NLS-1$
				items.add(createItem(stringParts[0], stringParts[1]));
			}
			return items.toArray(new IMarketItem[]{});
		} catch (Exception e) {
			return null;
		}
	}

	private IMarketItem createItem(final String name, final String url) {
		return new IMarketItem(){
			@Override
			public String getURL() {
				return url;
			}
			
			@Override
			public String getName() {
				return name;
			}
		};
	}
	
	private URL[] getRepositories() {
		IMarketItem[] items = loadMarketItems();
		List <URL> repositories = new ArrayList<URL>();
		if( items != null ) {
			for (IMarketItem item : items)
				try {
					// An item whose URL does not parse is printed and skipped, so the result can
					// be shorter than the item list.
					repositories.add(new URL(item.getURL()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			return repositories.toArray(new URL[]{});
		}
		// Null, not an empty array, when no items are loaded; setupP2Repositories treats null as
		// nothing to add.
		return null;
	}

	public String loadMarketID() {
		return store.getString(MKT_MARKET_ID);
	}

	public boolean loadMarketStatus() {
		return store.getBoolean(MKT_STATUS);
	}

	public String loadMarketRemark() {
		return store.getString(MKT_REMARK);
	}

	public IMarketItem[] loadMarketItems() {
		try {
			String marketItems = store.getString(MKT_COMPONENTS);
			// The thrown exception only jumps to the empty catch: while status is false, the
			// stored list is ignored and null is returned.
			if (!store.getBoolean(MKT_STATUS))
				throw new Exception(Messages.P2Helper_16);
			return toMarketItems(marketItems);
		} catch (Exception e) {
		}
		return null;
	}

	public void saveMarketID(String marketID) {
		store.setValue(MKT_MARKET_ID, marketID);
	}

	public void saveMarketStatus(boolean status) {
		store.setValue(MKT_STATUS, status);
	}

	public void saveMarketRemark(String remark) {
		store.setValue(MKT_REMARK, remark);
	}

	public void saveMarketItems(IMarketItem[] items) {
		if (items != null)
			store.setValue(MKT_COMPONENTS, toSlicedItems(items));
		else
			store.setValue(MKT_COMPONENTS, ""); //$NON-NLS-1$
	}

	public String loadDefaultMarketID() {
		return store.getDefaultString(MKT_MARKET_ID);
	}

	public boolean loadDefaultMarketStatus() {
		return store.getDefaultBoolean(MKT_STATUS);
	}

	public String loadDefaultMarketRemark() {
		return store.getDefaultString(MKT_REMARK);
	}

	/**
	 * Always null: no default item list is defined.
	 */
	public IMarketItem[] loadDefaultMarketItems() {
		return null;
	}
	
	private void cleanP2Repositories() throws Exception {
		IProvisioningAgent provisioningAgent = getProvisioningAgent(Activator.sContext);
		IMetadataRepositoryManager metadataRepoManager = getMetadataManager(provisioningAgent);
		IArtifactRepositoryManager artifactRepoManager = getArtifactsManager(provisioningAgent);
		// Known artifact and metadata repositories that match an entry of this recorded list, by
		// compareTo returning zero, are kept, and all others are removed. Any failure inside the
		// loops is rethrown wrapped in an InvocationTargetException.
		URI[] clean = getStoredDefaultP2Repositories();
		try {
			for (URI uri : artifactRepoManager.getKnownRepositories(IRepositoryManager.REPOSITORIES_ALL)) {
				boolean del = true;
				for (URI uri2 : clean)
					if( uri2.compareTo(uri) == 0 )
						del = false;
				if( del )
					artifactRepoManager.removeRepository(uri);
			}
			for (URI uri : metadataRepoManager.getKnownRepositories(IRepositoryManager.REPOSITORIES_ALL)) {
				boolean del = true;
				for (URI uri2 : clean)
					if( uri2.compareTo(uri) == 0 )
						del = false;
				if( del )
					metadataRepoManager.removeRepository(uri);
			}
		} catch (Exception e) {
			throw new InvocationTargetException(e);
		}
	}
	
	private URI[] getStoredDefaultP2Repositories() {
		return fromCSV(store.getString(MKT_BASE_P2));
	}

	private void setupP2Repositories( URL[] repositories ) throws Exception {
		IProvisioningAgent provisioningAgent = getProvisioningAgent(Activator.sContext);
		IMetadataRepositoryManager metadataRepoManager = getMetadataManager(provisioningAgent);
		IArtifactRepositoryManager artifactRepoManager = getArtifactsManager(provisioningAgent);
		try {
			if (repositories != null)
				for (URL repositoryUrl : repositories) {
					// Each URL is registered with both managers. toURI throws for a URL that is
					// not a valid URI, and the first such failure stops the loop, leaving the
					// earlier URLs added.
					artifactRepoManager.addRepository(repositoryUrl.toURI());
					metadataRepoManager.addRepository(repositoryUrl.toURI());
				}
		} catch (Exception e) {
			throw new InvocationTargetException(e);
		}
	}

	public void setupRepositories() throws Exception {
		// Failures are printed and not rethrown, so callers see no exception despite the throws
		// clause and cannot tell whether any repositories were added.
		try {
			setupP2Repositories(getRepositories());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private IMetadataRepositoryManager getMetadataManager(
			IProvisioningAgent provisioningAgent) throws Exception {
		IMetadataRepositoryManager manager = (IMetadataRepositoryManager) provisioningAgent
				.getService(IMetadataRepositoryManager.SERVICE_NAME);
		// getService returns null when the agent offers no such manager, and that case is reported
		// as an InvocationTargetException wrapping a Throwable with a localized message.
		if (manager == null) {
			Throwable t = new Throwable(Messages.P2Helper_18);
			t.fillInStackTrace();
			throw new InvocationTargetException(t);
		}
		return manager;
	}

	private IArtifactRepositoryManager getArtifactsManager(
			IProvisioningAgent provisioningAgent) throws Exception {
		IArtifactRepositoryManager manager = (IArtifactRepositoryManager) provisioningAgent
				.getService(IArtifactRepositoryManager.SERVICE_NAME);
		if (manager == null) {
			Throwable t = new Throwable(Messages.P2Helper_19);
			t.fillInStackTrace();
			throw new InvocationTargetException(t);
		}
		return manager;
	}

	@SuppressWarnings("restriction")
	private IProvisioningAgent getProvisioningAgent(BundleContext context)
			throws Exception {
		ServiceReference serviceReference = context
				.getServiceReference(IProvisioningAgentProvider.SERVICE_NAME);
		IProvisioningAgentProvider agentProvider;
		// Returns null instead of throwing when no agent provider service is registered.
		if (serviceReference != null) {
			agentProvider = (IProvisioningAgentProvider) Activator.sContext
					.getService(serviceReference);
		} else {
			return null;
		}
		try {
			// A null location asks the provider for the agent of the running system; the finally
			// block releases the service reference even if createAgent throws.
			return agentProvider.createAgent(null);
		} finally {
			Activator.sContext.ungetService(serviceReference);
		}
	}

}
