/*
 * Drives the installation node's screen through TestHost the way a user would, with clicks, typed
 * keyboard values, checkbox changes and voltage buttons, then checks the node's stored tool
 * fields, which widgets can be used, and the script it writes. JUnit makes a new instance for
 * every test method, so each test gets a fresh 5.12.0 host with an empty tool list. The helpers
 * turn one tool's fields, or the whole generated script, into a single string, so that a whole
 * tool can be compared in one assertEquals. The tests also check that shifting a tool keeps all of
 * its fields intact.
 */
package no.privotra.urcap.smartshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.domain.function.Function;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;

import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import no.privotra.urcap.smartshift.impl.Activator;
import no.privotra.urcap.smartshift.impl.ToolChangeInstallationNodeContribution;
import org.junit.Test;
import standin.Host;
import standin.PolyScope;
import standin.StandInFunctionModel;
import standin.StandInPose;
import standin.StandInScriptWriter;
import standin.StandInUserInteraction;

public class InstallationNodeTest {

    private final TestHost host;
    private final ToolChangeInstallationNodeContribution node;

    /**
     * Each test starts here with no tools, because JUnit creates a new instance per test; 5.12.0
     * is the version that the auto-move test compares with older ones.
     */
    public InstallationNodeTest() throws Exception {
        host = new TestHost("5.12.0");
        node = host.installation;
    }

    private String label() {
        // The label counts from 1, as in "Tool i of n", and reads "Tool 0 of 0" when the list is
        // empty.
        return ((JLabel) host.installationComponent("tool_numbering_label")).getText();
    }

    /** Every field of a tool, as text. */
    private String tool(int i) {
        // Gives name, pose, whether joint positions exist (as a boolean, so the joint object's
        // text is never compared), the weight flag and kilograms, the TCP flag and six values, the
        // COG flag and three values, and then the voltage; a fresh tool has an empty name, so its
        // string starts with a space.
        return node.getToolName(i) + " " + node.getToolPose(i) + " " + (node.getToolJPos(i) != null)
                + " " + node.getWeightEnabled(i) + " " + node.getToolWeight(i)
                + " " + node.getTcpEnabled(i) + " " + Arrays.toString(node.getTcp(i))
                + " " + node.getCogEnabled(i) + " " + Arrays.toString(node.getCog(i)) + " " + node.getToolVoltage(i);
    }

    private String script() {
        // A new writer is used on every call, so the text holds only what the current tools
        // produce.
        StandInScriptWriter writer = new StandInScriptWriter();
        node.generateScript(writer);
        return writer.toString();
    }

    /**
     * Gives the selected tool one value of each kind, so a shift can be checked field by field:
     * 1500 g, TCP x 100 mm and rx 1.5 rad, COG z 25 mm, and 24 V; each checkbox is set before
     * typing, because a field whose checkbox is off opens no keyboard.
     */
    private void setEveryField() {
        host.check("weight_checkbox", true);
        host.type("toolWeight", 1500);
        host.check("tcp_checkbox", true);
        host.type("tcpx_field", 100);
        host.type("trrx_field", 1.5);
        host.check("cog_checkbox", true);
        host.type("cogz_field", 25);
        // The voltage buttons are found by their text anywhere in the installation panel, not by
        // component name.
        host.installationButton("24 V").doClick();
    }

    @Test
    public void theScreenShowsOnlyWhatTheSelectedToolAllows() {
        // With no tools, only Add can be used; even the 24 V button is disabled.
        assertEquals("Tool 0 of 0", label());
        assertTrue(host.shown("add_button"));
        for (String name : new String[] {"delete_button", "prev_button", "next_button", "set_point_button",
                "change_point_button", "toolName", "weight_checkbox", "toolWeight"})
            assertFalse(name, host.shown(name));
        assertFalse(host.installationButton("24 V").isEnabled());

        // A new tool is untaught and unweighed, so Set point shows while Change point and Move
        // here stay hidden, the weight field stays hidden until its checkbox is set, and the
        // voltage starts at "Not set".
        host.click("add_button");
        assertEquals("Tool 1 of 1", label());
        for (String name : new String[] {"add_button", "delete_button", "set_point_button", "toolName", "weight_checkbox"})
            assertTrue(name, host.shown(name));
        for (String name : new String[] {"prev_button", "next_button", "change_point_button", "move_here_button", "toolWeight", "tcpx_field"})
            assertFalse(name, host.shown(name));
        assertTrue(host.installationButton("Not set").isSelected());
    }

    @Test
    public void addInsertsAfterTheSelectedToolAndDeleteShiftsTheLaterOnesBackWithEveryField() {
        // B is never taught; C is left selected and gets every field.
        host.addTool("A", 0.1);
        host.addTool("B", null);
        host.addTool("C", 0.3);
        setEveryField();
        // These snapshots must reappear one place later after the insert, and unchanged.
        String b = tool(1), c = tool(2);
        // Two clicks go from C at index 2 to A at index 0, where Prev is hidden.
        host.click("prev_button");
        host.click("prev_button");
        assertFalse(host.shown("prev_button"));

        // Add inserts at index 1, right after A, and selects the new tool; its defaults are an
        // empty name, a null pose, no joints, weight 0.0, zero TCP and COG, and voltage -1.
        host.click("add_button");
        assertEquals("Tool 2 of 4", label());
        assertEquals(" null false false 0.0 false [0.0, 0.0, 0.0, 0.0, 0.0, 0.0] false [0.0, 0.0, 0.0] -1", tool(1));
        assertEquals(b, tool(2));
        assertEquals(c, tool(3));

        // Deleting the selected tool moves B and C back to indices 1 and 2 with every field
        // intact, and the selection stays at index 1, which is now B.
        host.click("delete_button");
        assertEquals("Tool 2 of 3", label());
        assertEquals(b, tool(1));
        assertEquals(c, tool(2));
        // One Next click reaches C, the last tool, so Next is hidden.
        host.click("next_button");
        assertEquals("C", host.text("toolName"));
        assertFalse(host.shown("next_button"));
    }

    @Test
    public void deleteKeepsTheSelectionInPlaceOrMovesItToTheNewLastTool() {
        host.addTool("A", null);
        host.addTool("B", null);
        host.addTool("C", null);
        // Selects B, index 1 of 3.
        host.click("prev_button");
        // The selection stays at index 1, which now holds C.
        host.click("delete_button");
        assertEquals("Tool 2 of 2", label());
        assertEquals("C", host.text("toolName"));
        // C was last, so the selection moves to the new last tool, A.
        host.click("delete_button");
        assertEquals("Tool 1 of 1", label());
        assertEquals("A", host.text("toolName"));
        // Deleting the only tool returns the screen to its empty state.
        host.click("delete_button");
        assertEquals("Tool 0 of 0", label());
        assertEquals("", host.text("toolName"));
        assertFalse(host.shown("delete_button"));
    }

    @Test
    public void aToolAddedBeforeAnotherHasNoVoltage() {
        // A gets 24 V and B gets 12 V; then A is selected and a tool is inserted between them at
        // index 1.
        host.addTool("A", null);
        host.installationButton("24 V").doClick();
        host.addTool("B", null);
        host.installationButton("12 V").doClick();
        host.click("prev_button");
        host.click("add_button");
        // The inserted tool takes no voltage from its neighbours, while B, now at index 2, keeps
        // 12.
        assertEquals(-1, node.getToolVoltage(1));
        assertTrue(host.installationButton("Not set").isSelected());
        assertEquals(12, node.getToolVoltage(2));
    }

    @Test
    public void theNameKeyboardStoresTheSelectedToolsName() {
        host.addTool("A", null);
        host.addTool("B", null);
        // The keyboard opens with the stored name, B, as its initial value, and the user types
        // Gripper.
        host.type("toolName", "Gripper");
        assertEquals("B", host.keyboardShown);
        // Leaving the tool and coming back shows that the name was stored on tool 1, not only in
        // the text field.
        host.click("prev_button");
        assertEquals("A", host.text("toolName"));
        host.click("next_button");
        assertEquals("Gripper", host.text("toolName"));
        assertEquals("Gripper", node.getToolName(1));
    }

    @Test
    public void weightIsTypedInGramsAndStoredInKilograms() {
        host.addTool("A", 0.1);
        // The checkbox is off, so no keyboard opens and keyboardShown stays at the null that
        // type() set.
        host.type("toolWeight", 700);
        assertNull(host.keyboardShown);
        host.check("weight_checkbox", true);
        assertTrue(host.shown("toolWeight"));
        // 1500 g is stored as 1.5 kg but is shown as 1500.
        host.type("toolWeight", 1500);
        assertEquals(1.5, node.getToolWeight(0), 1e-9);
        assertEquals("1500", host.text("toolWeight"));
        // The next keyboard opens with the grams shown, 1500; 250 g becomes 0.25 kg, which appears
        // in the script between the weight flag True and the TCP flag False.
        host.type("toolWeight", 250);
        assertEquals(1500, host.keyboardShown);
        assertTrue(script().contains(", True, 0.25, False, "));
    }

    @Test
    public void tcpPositionIsTypedInMillimetresAndItsRotationInRadians() {
        host.click("add_button");
        // The TCP fields take no input until their checkbox is set.
        host.type("tcpx_field", 100);
        assertNull(host.keyboardShown);
        host.check("tcp_checkbox", true);
        // x, y and z are divided by 1000, so 100 becomes 0.1 and -20 becomes -0.02; rotations stay
        // in radians, so -1.5 is kept as it is.
        host.type("tcpx_field", 100);
        host.type("tcpz_field", -20);
        host.type("trry_field", -1.5);
        assertEquals("[0.1, 0.0, -0.02, 0.0, -1.5, 0.0]", Arrays.toString(node.getTcp(0)));
        assertEquals("100", host.text("tcpx_field"));
        assertEquals("-20", host.text("tcpz_field"));
        assertEquals("-1.5", host.text("trry_field"));
        // Unchecking empties the shown position field and hides the rotation field; the stored
        // values are not checked here.
        host.check("tcp_checkbox", false);
        assertEquals("", host.text("tcpx_field"));
        assertFalse(host.shown("trry_field"));
    }

    @Test
    public void centreOfGravityIsTypedInMillimetres() {
        host.click("add_button");
        // No keyboard opens before the checkbox is set.
        host.type("cogy_field", 5);
        assertNull(host.keyboardShown);
        host.check("cog_checkbox", true);
        // Millimetres become metres: 5 becomes 0.005 and 25 becomes 0.025.
        host.type("cogy_field", 5);
        host.type("cogz_field", 25);
        assertEquals("[0.0, 0.005, 0.025]", Arrays.toString(node.getCog(0)));
        assertEquals("25", host.text("cogz_field"));
    }

    @Test
    public void theVoltageButtonsSetTheSelectedToolsVoltage() {
        host.addTool("A", 0.1);
        // 12 V is stored as 12 and appears as the last argument of the tool's grab call; "Not set"
        // maps back to -1.
        host.installationButton("12 V").doClick();
        assertEquals(12, node.getToolVoltage(0));
        assertTrue(script().contains(", 12)"));
        host.installationButton("Not set").doClick();
        assertEquals(-1, node.getToolVoltage(0));
    }

    @Test
    public void setPointTeachesThePositionAndChangePointReplacesIt() {
        host.click("add_button");
        // Set point stores TestHost's default Move-screen pose plus six joint values; Set point is
        // then replaced by Change point and Move here.
        host.click("set_point_button");
        assertEquals("p[0.1, 0.2, 0.3, 0.0, 3.14, 0.0]", node.getToolPose(0).toString());
        assertEquals(6, node.getToolJPos(0).getAllJointPositions().length);
        assertFalse(host.shown("set_point_button"));
        assertTrue(host.shown("change_point_button"));
        assertTrue(host.shown("move_here_button"));

        // Change point asks for the position again and overwrites the stored pose.
        host.pose = new StandInPose(0.5, 0, 0, 0, 0, 0);
        host.click("change_point_button");
        assertEquals("p[0.5, 0.0, 0.0, 0.0, 0.0, 0.0]", node.getToolPose(0).toString());
    }

    @Test
    public void moveHereAsksPolyScopeToMoveToTheToolWhereAutoMoveIsAvailable() throws Exception {
        // Expected requests per version: 3.7.0 and 5.1.0 ask PolyScope for no move, while 3.8.0
        // and 5.2.0 ask for one.
        String[] versions = {"3.7.0", "3.8.0", "5.1.0", "5.2.0"};
        int[] moves = {0, 1, 0, 1};
        for (int i = 0; i < versions.length; i++) {
            TestHost other = new TestHost(versions[i]);
            other.addTool("A", 0.4);
            // A press alone asks for no move; the request comes on release.
            TestHost.press(other.installationComponent("move_here_button"), MouseEvent.MOUSE_PRESSED);
            assertEquals(versions[i], 0, other.moves.size());
            TestHost.press(other.installationComponent("move_here_button"), MouseEvent.MOUSE_RELEASED);
            assertEquals(versions[i], moves[i], other.moves.size());
        }
        // The requested target is the taught pose.
        host.addTool("A", 0.4);
        host.click("move_here_button");
        assertEquals(Arrays.asList("p[0.4, 0.0, 0.0, 0.0, 0.0, 0.0]"), host.moves);
    }

    @Test
    public void withoutAutoMoveMoveHereIsHoldToRunOnTheControllersPort() throws Exception {
        // 5.1.0 is one of the versions that asked PolyScope for no move above.
        TestHost other = new TestHost("5.1.0");
        other.addTool("A", 0.4);
        // The test binds loopback port 30002 in place of the controller, so it fails if that port
        // is busy; the 5-second timeout keeps accept from blocking forever.
        ServerSocket controller = new ServerSocket(30002, 50, InetAddress.getLoopbackAddress());
        try {
            controller.setSoTimeout(5000);
            String[] sent = new String[2];
            // The press opens one connection whose first line is a linear move to the taught pose
            // with a=0.2 and v=0.05; the release opens a second connection with stopj(5), so the
            // robot moves only while the button is held.
            for (int i = 0; i < 2; i++) {
                TestHost.press(other.installationComponent("move_here_button"), i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED);
                Socket s = controller.accept();
                sent[i] = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
                s.close();
            }
            assertEquals("movel(p[0.4, 0.0, 0.0, 0.0, 0.0, 0.0], a=0.2, v=0.05)", sent[0]);
            assertEquals("stopj(5)", sent[1]);
        } finally {
            controller.close();
        }
        // Neither step went through requestUserToMoveRobot.
        assertEquals(0, other.moves.size());
    }

    @Test
    public void theFunctionsAreRegisteredOnceForEveryInstallationNode() throws Exception {
        final List<String> added = new ArrayList<String>();
        // A host whose function model records the name of each function added before adding it.
        Host counting = new Host("5.12.0", new StandInUserInteraction()) {
            private final FunctionModel functions = new StandInFunctionModel() {
                @Override
                public Function addFunction(String name, String... argumentNames) throws FunctionException {
                    added.add(name);
                    return super.addFunction(name, argumentNames);
                }
            };

            @Override
            public FunctionModel getFunctionModel() {
                return functions;
            }
        };
        // Two PolyScope instances share this host and the same bundle services; the three names
        // are recorded only once in total, in this order.
        Map<Class<?>, Object> services = PolyScope.startBundle(new Activator());
        new PolyScope(counting, services);
        new PolyScope(counting, services);
        assertEquals(Arrays.asList("grab_tool", "release_tool", "switch_tool"), added);
    }

    @Test
    public void theScriptHasAGrabAndAReleaseBranchForEachTaughtTool() {
        // With no tools, grab_tool is empty and release_tool only sets the tool voltage to 0.
        assertTrue(script().contains("def grab_tool(n):\nend\ndef release_tool(n):\nset_tool_voltage(0)\nend\n"));

        // A is taught with every field, B is untaught, and C is taught with its defaults.
        host.addTool("A", 0.1);
        setEveryField();
        host.addTool("B", null);
        host.addTool("C", 0.3);
        String script = script();
        // The branches use each tool's list index, 0 and 2, and skip untaught B; A shows its
        // inputs in metres and kilograms, its TCP as a pose and 24 V last, while C's unset fields
        // appear as False, zeros and -1.
        assertTrue(script, script.contains("def grab_tool(n):\n"
                + "if(n==0):\n"
                + "do_grab_tool(p[0.1, 0.0, 0.0, 0.0, 0.0, 0.0], [0.0,-1.57,1.57,0.0,0.0,0.0], True, 1.5, True, p[0.1, 0.0, 0.0, 1.5, 0.0, 0.0], True, [0.0, 0.0, 0.025], 24)\n"
                + "elif(n==2):\n"
                + "do_grab_tool(p[0.3, 0.0, 0.0, 0.0, 0.0, 0.0], [0.0,-1.57,1.57,0.0,0.0,0.0], False, 0.0, False, p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0], False, [0.0, 0.0, 0.0], -1)\n"
                + "end\nend\n"));
        // release_tool sets the voltage to 0 before any branch, and passes only the pose and the
        // joints.
        assertTrue(script, script.contains("def release_tool(n):\nset_tool_voltage(0)\n"
                + "if(n==0):\ndo_release_tool(p[0.1, 0.0, 0.0, 0.0, 0.0, 0.0],[0.0,-1.57,1.57,0.0,0.0,0.0])\n"
                + "elif(n==2):\ndo_release_tool(p[0.3, 0.0, 0.0, 0.0, 0.0, 0.0],[0.0,-1.57,1.57,0.0,0.0,0.0])\n"
                + "end\nend\n"));
        // A negative number skips the release or the grab, so switch_tool can start or end with no
        // tool.
        assertTrue(script.contains("def switch_tool(from, to):\nif from>=0:\n  release_tool(from)\nend\nif to>=0:\n  grab_tool(to)\nend\nend\n"));
    }
}
