/*
 * Registers the SmartShift program node type: it gives the node's id and title and allows child
 * nodes. It builds the node view with a style chosen from the controller's major software version,
 * and passes that view to each node contribution it creates.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import no.privotra.urcap.smartshift.styles.Style;
import no.privotra.urcap.smartshift.styles.StyleService;

public class ToolChangeProgramNodeService implements SwingProgramNodeService<ToolChangeProgramNodeContribution, ToolChangeProgramNodeView> {

	@Override
	public void configureContribution(ContributionConfiguration configuration) {
		// Children are what generateScript writes between grab_tool and release_tool; without them
		// the node would grab and release with nothing in between.
		configuration.setChildrenAllowed(true);
	}

	@Override
	public String getTitle(Locale locale) {
	    return "SmartShift";
	}

	@Override
	public ToolChangeProgramNodeView createView(ViewAPIProvider apiProvider) {
	    SystemAPI systemAPI = apiProvider.getSystemAPI();
		Style style = StyleService.setStyle(systemAPI.getSoftwareVersion().getMajorVersion());
		
		return new ToolChangeProgramNodeView(apiProvider, style);
	}

	@Override
	public ToolChangeProgramNodeContribution createNode(ProgramAPIProvider apiProvider, ToolChangeProgramNodeView view, DataModel model, CreationContext context) {
		return new ToolChangeProgramNodeContribution(apiProvider, view, model);
	}

	@Override
	public String getId() {
		// Returned as a fixed string, the same text as the title.
		return "SmartShift";
	}

}
