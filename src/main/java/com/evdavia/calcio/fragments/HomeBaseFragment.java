/*
 * Base for home fragments that keep one loader. load stops any loader that is still running and
 * replaces it with a master or a detail loader, depending on separateMasterLoad. The new loader is
 * stored here but not started.
 */
package com.evdavia.calcio.fragments;

import com.evdavia.calcio.data.JSONLoader;

public abstract class HomeBaseFragment extends HomeFragment {
	
	protected abstract boolean separateMasterLoad();
	protected abstract boolean hasMasterView();
	protected abstract JSONLoader buildDetailLoader();
	protected JSONLoader buildMasterLoader(){ return null; }
	JSONLoader loader = null;
	
	public void load() {
		if(this.loader != null)
			this.loader.stop();
		
		this.loader = separateMasterLoad() ? buildMasterLoader() : buildDetailLoader();
	}
	
	
}
