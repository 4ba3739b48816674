/*
 * A thin Swing adapter: it hands panel building to a ProgramView created with the chosen style,
 * and exposes that ProgramView so the node contribution can ask it to refresh.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JPanel;

import no.privotra.urcap.smartshift.impl.views.ProgramView;
import no.privotra.urcap.smartshift.styles.Style;

public class ToolChangeProgramNodeView implements SwingProgramNodeView<ToolChangeProgramNodeContribution> {
	
	private ProgramView programView;

	public ToolChangeProgramNodeView(ViewAPIProvider apiProvider, Style style){
		programView = new ProgramView(apiProvider, style);
	}
	
	@Override
	public void buildUI(JPanel panel, ContributionProvider<ToolChangeProgramNodeContribution> provider) {
		programView.buildUI(panel, provider);
	}

	/**
	 * The contribution reaches updateView through this getter.
	 */
	public ProgramView getView(){
		return programView;
	}
	
}
