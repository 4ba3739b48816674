/*
 * Wraps an InstallationView built with the given style, passes panel construction on to it, and
 * exposes it so the contribution's updateUI can refresh it.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import javax.swing.JPanel;

import no.privotra.urcap.smartshift.impl.views.InstallationView;
import no.privotra.urcap.smartshift.styles.Style;

public class ToolChangeInstallationNodeView implements SwingInstallationNodeView<ToolChangeInstallationNodeContribution> {

    private InstallationView view;

    public ToolChangeInstallationNodeView(Style style){
        view = new InstallationView(style);
    }

    @Override
    public void buildUI(JPanel panel, ToolChangeInstallationNodeContribution contribution) {
        view.buildUI(panel, contribution);
    }

    public InstallationView getView(){
        return view;
    }
}
