/*
 * Checks start-up: the Activator registers exactly two services, both titled SmartShift, and a
 * 5.12.0 host gets V5Style, 240-pixel logos on both panels, an empty tool list and an undefined
 * program node. logo finds a panel's first icon by a depth-first search and is shared with
 * StartCbTest.
 */
package no.privotra.urcap.smartshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

import no.privotra.urcap.smartshift.impl.Activator;
import no.privotra.urcap.smartshift.styles.StyleService;
import no.privotra.urcap.smartshift.styles.V5Style;
import org.junit.Test;
import standin.PolyScope;

public class StartTest {

    /**
     * Searches child components in order and returns the first JLabel that has an icon; a
     * container that holds one is searched twice, once to test it and once to return it, and null
     * means no icon anywhere.
     */
    static Icon logo(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getIcon() != null)
                return ((JLabel) c).getIcon();
            if (c instanceof Container && logo((Container) c) != null)
                return logo((Container) c);
        }
        return null;
    }

    @Test
    public void theActivatorRegistersBothServicesWhoseNodesShowTheirScreensInTheEseriesStyle() throws Exception {
        Map<Class<?>, Object> services = PolyScope.startBundle(new Activator());
        // Entries are keyed by service interface, which the two lookups below use.
        assertEquals(2, services.size());
        assertEquals("SmartShift", ((SwingInstallationNodeService<?, ?>) services.get(SwingInstallationNodeService.class)).getTitle(Locale.ENGLISH));
        assertEquals("SmartShift", ((SwingProgramNodeService<?, ?>) services.get(SwingProgramNodeService.class)).getTitle(Locale.ENGLISH));

        TestHost host = new TestHost("5.12.0");
        // The style is checked after the host starts, since that start is when a version is first
        // seen.
        assertTrue(StyleService.getStyle() instanceof V5Style);
        assertEquals(240, logo(host.polyScope.getInstallationPanel()).getIconWidth());
        assertEquals(240, logo(host.polyScope.getProgramPanel()).getIconWidth());
        assertEquals("Tool 0 of 0", ((JLabel) host.installationComponent("tool_numbering_label")).getText());
        assertNotNull(host.programComponent("select_tool_button"));
        // No tool has been chosen yet, so the program node starts undefined.
        assertFalse(host.program.isDefined());
    }
}
