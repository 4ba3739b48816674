/*
 * Checks the program node: its SELECT TOOL button and tool list, its title and defined state, its
 * two warning labels, and the script it wraps around its children. Tools are made and edited
 * through the installation screen of the same TestHost, and openView then refreshes the program
 * screen from those tools. The helpers open the list and read its items, choose an item by its
 * text, and write the script with the children shown as a single marker line.
 */
package no.privotra.urcap.smartshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import no.privotra.urcap.smartshift.impl.ToolChangeProgramNodeContribution;
import org.junit.Test;
import standin.StandInScriptWriter;

public class ProgramNodeTest {

    private final TestHost host;
    private final ToolChangeProgramNodeContribution node;

    public ProgramNodeTest() throws Exception {
        host = new TestHost("5.12.0");
        node = host.program;
    }

    private JComboBox<?> list() {
        return (JComboBox<?>) host.programComponent("select_tool_dropdown_menu");
    }

    /** SELECT TOOL, then the list opens: what it holds. */
    private List<String> selectTool() {
        ((AbstractButton) host.programComponent("select_tool_button")).doClick();
        // The items are read only after the button click and the popup event, so the list reflects
        // tools taught since the view was opened.
        list().firePopupMenuWillBecomeVisible();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list().getItemCount(); i++)
            items.add(list().getItemAt(i).toString());
        return items;
    }

    private void choose(String tool) {
        // Chooses by the text as listed; indexOf gives -1 when the text is absent.
        list().setSelectedIndex(selectTool().indexOf(tool));
    }

    private String warning(String name) {
        return ((JLabel) host.programComponent(name)).getText();
    }

    private String script() {
        StandInScriptWriter writer = new StandInScriptWriter() {
            @Override
            public void writeChildren() {
                // The children appear as one marker line, so the lines around them are easy to
                // check.
                appendLine("children()");
            }
        };
        node.generateScript(writer);
        return writer.toString();
    }

    @Test
    public void theScreenShowsSelectToolAndHidesTheListWhileNoToolIsChosen() {
        node.openView();
        assertEquals("SELECT TOOL", ((AbstractButton) host.programComponent("select_tool_button")).getText());
        assertFalse(list().isVisible());
        assertEquals("", warning("tool_deleted_warning_label"));
        assertEquals("", warning("same_tool_name_warning_label"));
    }

    @Test
    public void theListHoldsTheNamedTaughtToolsAndChoosingOneStoresIt() {
        host.addTool("A", 0.1);
        host.addTool("", 0.2);
        host.addTool("C", null);
        node.openView();
        // Only tools that have both a name and a taught point follow "...": the unnamed tool and
        // the untaught C are left out.
        assertEquals(Arrays.asList("...", "A"), selectTool());
        assertTrue(list().isVisible());

        // The stored number is A's index among all tools, not its place in the list.
        choose("A");
        assertEquals("A", node.getToolName());
        assertEquals(0, node.getToolNr());
        // This teaches C, which is still selected on the installation screen, so C joins the list
        // while A stays chosen.
        host.click("set_point_button");
        assertEquals(Arrays.asList("...", "A", "C"), selectTool());
        assertEquals("A", list().getSelectedItem().toString());

        // "..." clears the choice, giving number -1, a <no tool> title and an undefined node.
        choose("...");
        assertEquals("SmartShift: <no tool>", node.getTitle());
        assertEquals(-1, node.getToolNr());
        assertFalse(node.isDefined());
    }

    @Test
    public void theNodeIsUndefinedWithNoToolADeletedToolOrADuplicatedName() {
        // run gives null here, as it does below each time the node is undefined.
        assertNull(host.polyScope.run());
        host.addTool("A", 0.1);
        host.addTool("B", 0.2);
        node.openView();
        choose("B");
        assertEquals("SmartShift: B", node.getTitle());
        assertTrue(node.isDefined());

        // Renaming A to B makes two tools named B, which shows the duplicate warning and leaves
        // the node undefined.
        host.click("prev_button");
        host.type("toolName", "B");
        node.openView();
        assertTrue(warning("same_tool_name_warning_label").contains("duplicated tool name"));
        assertEquals("", warning("tool_deleted_warning_label"));
        assertNull(host.polyScope.run());

        // After renaming back and deleting B, the deleted warning shows and the title still names
        // B, even after the list is opened and the view reopened.
        host.type("toolName", "A");
        host.click("next_button");
        host.click("delete_button");
        node.openView();
        assertTrue(warning("tool_deleted_warning_label").contains("deleted"));
        assertEquals("", warning("same_tool_name_warning_label"));
        assertEquals("SmartShift: B", node.getTitle());
        selectTool();
        node.openView();
        assertEquals("SmartShift: B", node.getTitle());
        assertNull(host.polyScope.run());

        // A new taught tool named B, at index 1, makes the node defined again.
        host.addTool("B", 0.3);
        node.openView();
        assertEquals("", warning("tool_deleted_warning_label"));
        assertTrue(host.polyScope.run().endsWith("grab_tool(1)\nrelease_tool(1)\n"));
    }

    @Test
    public void theScriptWrapsTheChildrenInGrabAndReleaseOfTheToolsPlaceInTheList() {
        // With no tool chosen, only the children are written.
        assertEquals("children()\n", script());
        host.addTool("A", 0.1);
        host.addTool("B", 0.2);
        host.addTool("C", 0.3);
        node.openView();
        choose("B");
        assertEquals("grab_tool(1)\nchildren()\nrelease_tool(1)\n", script());
        assertTrue(host.polyScope.run().contains("end\ngrab_tool(1)\nrelease_tool(1)\n"));

        // Deleting A shifts B to index 0, and the script follows without a reopened view.
        host.click("prev_button");
        host.click("prev_button");
        host.click("delete_button");
        assertEquals("grab_tool(0)\nchildren()\nrelease_tool(0)\n", script());
    }
}
