/*
 * Starts a 3.7.0 host and checks that StyleService picks V3Style and that the first icon on both
 * the installation and program panels is 160 pixels wide, using StartTest's logo search.
 */
package no.privotra.urcap.smartshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import no.privotra.urcap.smartshift.styles.StyleService;
import no.privotra.urcap.smartshift.styles.V3Style;
import org.junit.Test;

/**
 * In a JVM of its own: StyleService keeps the first style chosen.
 */
public class StartCbTest {

    @Test
    public void aVersionBelowFiveShowsTheCbStyleWithTheSmallLogo() throws Exception {
        TestHost host = new TestHost("3.7.0");
        assertTrue(StyleService.getStyle() instanceof V3Style);
        assertEquals(160, StartTest.logo(host.polyScope.getInstallationPanel()).getIconWidth());
        assertEquals(160, StartTest.logo(host.polyScope.getProgramPanel()).getIconWidth());
    }
}
