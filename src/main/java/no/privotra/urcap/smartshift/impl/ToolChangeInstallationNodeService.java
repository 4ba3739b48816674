/*
 * Registers the tool-changer installation node with the host. It supplies a fixed title, builds
 * the Swing view with a style chosen from the software's major version, and creates the
 * contribution bound to that view and to the node's data model.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import no.privotra.urcap.smartshift.styles.Style;
import no.privotra.urcap.smartshift.styles.StyleService;

public class ToolChangeInstallationNodeService implements SwingInstallationNodeService<ToolChangeInstallationNodeContribution, ToolChangeInstallationNodeView>{

    @Override
    public void configureContribution(ContributionConfiguration configuration) {}

    @Override
    public String getTitle(Locale locale) {
        // Returns the same title for every locale.
        return "SmartShift";
    }

    @Override
    public ToolChangeInstallationNodeView createView(ViewAPIProvider apiProvider) {
        SoftwareVersion softwareVersion = apiProvider.getSystemAPI().getSoftwareVersion();
        // Only the major version number decides the style, so all releases that share a major
        // version share a style.
        Style style = StyleService.setStyle(softwareVersion.getMajorVersion());
        return new ToolChangeInstallationNodeView(style);
    }

    @Override
    public ToolChangeInstallationNodeContribution createInstallationNode(InstallationAPIProvider apiProvider,
                                                                                         ToolChangeInstallationNodeView view,
                                                                                         DataModel model,
                                                                                         CreationContext context) {
        // The creation context is not passed on, so the contribution is constructed the same way
        // whatever the context holds.
        return new ToolChangeInstallationNodeContribution(apiProvider, view, model);
    }
}
