/*
 * Starts the bundle as an OSGi activator. On start it creates one installation node service and
 * one program node service for the tool change contribution. It registers each with the framework
 * under its URCap Swing service interface, with no properties. stop does nothing, and the OSGi
 * framework unregisters a stopped bundle's services itself.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		ToolChangeInstallationNodeService iservice = new ToolChangeInstallationNodeService();
		ToolChangeProgramNodeService pservice = new ToolChangeProgramNodeService();
		
		bundleContext.registerService(SwingInstallationNodeService.class, iservice, null);
		bundleContext.registerService(SwingProgramNodeService.class, pservice, null);
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

}
