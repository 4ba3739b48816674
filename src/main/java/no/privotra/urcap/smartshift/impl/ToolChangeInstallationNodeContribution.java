/*
 * Keeps a list of tool stations in the installation's data model, with one set of keys per tool
 * index, and turns them into URScript functions that pick up, put down and swap tools. The Swing
 * view calls the click and keyboard-callback methods, which act on the tool picked by an in-memory
 * index and then refresh the view. Inserting and deleting a tool shift the keys of every later
 * tool so indices stay contiguous from 0 to the stored count minus one. The constructor registers
 * grab_tool, release_tool and switch_tool as installation functions, and it uses the software
 * version to decide whether the move-here action goes through ApiMove or through script sent over
 * a local socket.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.Arrays;

import no.privotra.urcap.common.utils.ApiMove;
import no.privotra.urcap.smartshift.components.ComponentNames;

public class ToolChangeInstallationNodeContribution implements InstallationNodeContribution {

    private DataModel model;
    private InstallationAPIProvider apiProvider;
    private final ToolChangeInstallationNodeView nodeView;
    private final KeyboardInputFactory keyboardInputFactory;
    private UserInterfaceAPI uiApi;
    /**
     * Shared default that getCog and getTcp return for a tool with no stored value; the element
     * setters clone the array before they edit it.
     */
    private static final double[] noCog = new double[] {0, 0, 0};
    private static final double[] noTcp = new double[] {0, 0, 0, 0, 0, 0};

    /**
     * Index of the tool the view is editing. It is kept only in memory, not in the data model, and
     * is -1 while no tool exists.
     */
    private int currentlySelectedToolNr = -1;

    /**
     * Set once in the constructor; the move-here handlers use it to choose between ApiMove and
     * socket script commands.
     */
    private boolean automoveAvailable = false;

    /**
     * Packed as major*1000000 + minor*1000 + bugfix so that versions compare as one integer.
     */
    private int swVersion = 0;

    /**
     * Created only when AutoMove is available and null otherwise; onMoveHereRelease dereferences
     * it only in the available branch.
     */
    private final ApiMove apiMove;


    private static final String SYMBOLICNAME = "no.privotra.urcap.smartswitch";


    public ToolChangeInstallationNodeContribution(InstallationAPIProvider api,
                                                  ToolChangeInstallationNodeView view,
                                                  DataModel model) {
        this.apiProvider = api;
        this.model = model;
        this.nodeView = view;
        this.uiApi=this.apiProvider.getUserInterfaceAPI();
        keyboardInputFactory = uiApi.getUserInteraction().getKeyboardInputFactory();

        //Setup underlying Function here
        addFunction("grab_tool","tool_nr");
        // Each registration is skipped when a function of that name already exists, so
        // constructing the node again does not add it twice.
        addFunction("release_tool","tool_nr");
        addFunction("switch_tool", "from_tool_nr", "to_tool_nr");


        // Picks the first tool when the stored model already holds tools; otherwise the selection
        // stays -1.
        if (getNrTools() > 0)
            currentlySelectedToolNr = 0;

        SoftwareVersion ver = apiProvider.getSystemAPI().getSoftwareVersion();
        System.out.printf("Polyscope version: %d.%d.%d\n", ver.getMajorVersion(),
                                                           ver.getMinorVersion(),
                                                           ver.getBugfixVersion());
        // Example: 3.8.2 gives 3008002 and 5.1.0 gives 5001000. Under the rule below the first
        // enables AutoMove and the second does not, while 5.2.0 (5002000) does.
        swVersion = ver.getMajorVersion() * 1000000 +
                    ver.getMinorVersion() * 1000 +
                    ver.getBugfixVersion();

        // AutoMove requires at least 3.8 on 3.x, or at least 5.2 from 5.x on
        automoveAvailable = swVersion >= 3008000 && swVersion < 5000000 ||
                            swVersion >= 5002000;

        if (automoveAvailable) {
            apiMove = new ApiMove(apiProvider);
            System.out.println("AutoMove is available in this Polyscope version.");
        }
        else {
            apiMove = null;
            System.out.printf("AutoMove is not yet available in this Polyscope version, please upgrade to at least %s!\n",
                    swVersion < 5000000 ? "3.8" : "5.2");
        }
    }

    public void updateUI() {
        nodeView.getView().updateView();
    }

    /**
     * Appends the index to the base with no separator, so base "name" with index 3 gives "name3";
     * every per-tool field is stored under such a key.
     */
    public String makeKey(String keyBase, int index) {
        return keyBase + index;
    }

    public DataModel getModel(){return this.model;}

    /**
     * This setter and the other public flag setters store the value and refresh the view at once,
     * so Renumber and MakeEmpty trigger a refresh for each flag they copy.
     */
    public void setWeightEnabled(int toolNumber, boolean weightEnabled) {
        model.set(makeKey(ComponentNames.WEIGHT_ENABLED, toolNumber), weightEnabled);
        updateUI();
    }

    public boolean getWeightEnabled(int toolNumber) {
        return model.get(makeKey(ComponentNames.WEIGHT_ENABLED, toolNumber), false);
    }

    public void setTcpEnabled(int toolNumber, boolean tcpEnabled) {
        model.set(makeKey(ComponentNames.TCP_ENABLED, toolNumber), tcpEnabled);
        updateUI();
    }

    public boolean getTcpEnabled(int toolNumber) {
        return model.get(makeKey(ComponentNames.TCP_ENABLED, toolNumber), false);
    }

    public void setCogEnabled(int toolNumber, boolean cogEnabled) {
        model.set(makeKey(ComponentNames.COG_ENABLED, toolNumber), cogEnabled);
        updateUI();
    }

    public boolean getCogEnabled(int toolNumber) {
        return model.get(makeKey(ComponentNames.COG_ENABLED, toolNumber), false);
    }

    /**
     * A set point counts as present once a pose is stored for the tool; joint positions are not
     * checked here.
     */
    public boolean getSetPointEnabled(int toolNumber) {
        return null != getToolPose(toolNumber);
    }

    // -----totalNrTools-----
    private void setNrTools(int value) {model.set(ComponentNames.TOOL_TOTAL_NR, value);}
    /**
     * Defaults to 0 for a new installation; the per-tool keys are read for indices 0 to count-1.
     */
    public int getNrTools() { return model.get(ComponentNames.TOOL_TOTAL_NR,0); }

    // ---currentlySelectedToolNr --
    private void setToolNr(int value) {currentlySelectedToolNr = value;}
    public int getToolNr() {return currentlySelectedToolNr;}

    // -----toolName-----
    private void setToolName(int id, String value) {
        model.set(makeKey(ComponentNames.TOOL_NAME, id), value);
    }
    public String getToolName(int id) {
        return model.get(makeKey(ComponentNames.TOOL_NAME, id), "");
    }

    public void setToolVoltage(int id, int value) {
        String key = makeKey(ComponentNames.TOOL_VOLTAGE, id);
        // A negative voltage removes the key, so getToolVoltage falls back to -1, and the
        // generated do_grab_tool then leaves the tool voltage unchanged.
        if (value >= 0)
            model.set(key, value);
        else
            model.remove(key);
    }
    public int getToolVoltage(int id) {
        return model.get(makeKey(ComponentNames.TOOL_VOLTAGE, id), -1);
    }

    // -----pose-----
    private void setToolPose(int id, Pose value) {
        String key = makeKey(ComponentNames.TOOL_POSE, id);
        // Storing null removes the key, which makes getSetPointEnabled false and drops the tool
        // from the generated grab and release chains.
        if (null == value)
            model.remove(key);
        else
            model.set(key, value); }
    public Pose getToolPose(int id) {
        return model.get(makeKey(ComponentNames.TOOL_POSE, id), (Pose)null);
    }

    // -----jPos-----
    private void setToolJPos(int id, JointPositions value) {
        String key = makeKey(ComponentNames.JOINT_TOOL_POSITION, id);
        if (null == value)
            model.remove(key);
        else
            model.set(key, value);
    }
    /**
     * These joint positions are stored with the pose, and the generated script passes them to
     * get_inverse_kin as the configuration to solve near.
     */
    public JointPositions getToolJPos(int id) { return model.get(makeKey(ComponentNames.JOINT_TOOL_POSITION, id), (JointPositions)null);}

    // -----cog-----
    private void setCog(int id, double[] value) {model.set(makeKey(ComponentNames.COG_VALUES, id), value);}
    public double[] getCog(int id) {return model.get(makeKey(ComponentNames.COG_VALUES,id), noCog);}
    /**
     * Reads the current tool's CoG, changes one element of a copy, so the shared default stays
     * untouched, and stores the whole array back.
     */
    private void setCurrentToolCogElement(int index, double value) {
        int toolNr = getToolNr();
        double[] cog = getCog(toolNr).clone();
        cog[index] = value;
        setCog(toolNr, cog);
    }
    /**
     * Integer keypad values are scaled by 0.001, so entering 150 stores 0.15 in that CoG element.
     */
    private void setCurrentToolCogX(int value) { setCurrentToolCogElement(0, 0.001*value); }
    private void setCurrentToolCogY(int value) { setCurrentToolCogElement(1, 0.001*value); }
    private void setCurrentToolCogZ(int value) { setCurrentToolCogElement(2, 0.001*value); }

    // -----tcp-----
    private void setTcp(int id, double[] value) { model.set(makeKey(ComponentNames.TCP_VALUES, id), value); }
    public double[] getTcp(int id) {return model.get(makeKey(ComponentNames.TCP_VALUES,id), noTcp);}
    /**
     * Uses the same copy, edit and store steps as the CoG helper; elements 0-2 are position and
     * 3-5 are rotation of the pose later passed to set_tcp.
     */
    private void setCurrentToolTcpElement(int index, double value) {
        int toolNr = getToolNr();
        double[] tcp = getTcp(toolNr).clone();
        tcp[index] = value;
        setTcp(toolNr, tcp);
    }
    private void setCurrentToolTcpX(int value) { setCurrentToolTcpElement(0, 0.001*value); }
    private void setCurrentToolTcpY(int value) { setCurrentToolTcpElement(1, 0.001*value); }
    private void setCurrentToolTcpZ(int value) { setCurrentToolTcpElement(2, 0.001*value); }
    /**
     * Rotation elements come from the double keypad and are stored unscaled, unlike the integer
     * position fields.
     */
    private void setCurrentToolTrrX(double value) { setCurrentToolTcpElement(3, value); }
    private void setCurrentToolTrrY(double value) { setCurrentToolTcpElement(4, value); }
    private void setCurrentToolTrrZ(double value) { setCurrentToolTcpElement(5, value); }

    // -----toolWeight-----
    private void setToolWeight(int toolNumber, double value) {model.set(makeKey(ComponentNames.WEIGHT_FIELD,toolNumber),value);}
    /**
     * Weight is entered as an integer and scaled by 0.001, so 2500 stores 2.5; it writes the key
     * directly rather than going through setToolWeight.
     */
    private void setCurrentToolWeight(int value) {model.set(makeKey(ComponentNames.WEIGHT_FIELD,getToolNr()), 0.001 * value); }
    public double getToolWeight(int toolNumber) {return model.get(makeKey(ComponentNames.WEIGHT_FIELD, toolNumber),0.0);}

    public KeyboardTextInput getKeyboardTextInput(String initialText ) {
        KeyboardTextInput keyboardTextInput = this.keyboardInputFactory.createStringKeyboardInput();
        keyboardTextInput.setInitialValue(initialText);
        return keyboardTextInput;
    }

    public KeyboardInputCallback<String> getStringKeyboardInputCallback(final String componentName) {
        return new KeyboardInputCallback<String>(){
            public void onOk(String value) {
                // Only the tool-name field is stored, under the key of the selected tool; any
                // other component name just refreshes the view.
                if (componentName.equals(ComponentNames.TOOL_NAME))
                    setToolName(getToolNr(), value);
                updateUI();
            }
        };
    }

    public KeyboardNumberInput<Double> getDoubleKeyboardNumberInput(Double initialValue) {
        KeyboardNumberInput<Double> keyboardNumberInput = this.keyboardInputFactory.createDoubleKeypadInput();
        keyboardNumberInput.setInitialValue(initialValue);
        return keyboardNumberInput;
    }

    public KeyboardInputCallback<Double> getDoubleKeyboardInputCallback(final String componentName) {
        return new KeyboardInputCallback<Double>(){
            public void onOk(Double value) {
            // The three rotation fields go into the TCP array of the selected tool. Any other name
            // is stored as a plain double under the component name itself, not per tool.
            if (componentName.equals(ComponentNames.TRRX_FIELD))
                setCurrentToolTrrX(value);
            else
            if (componentName.equals(ComponentNames.TRRY_FIELD))
                setCurrentToolTrrY(value);
            else
            if (componentName.equals(ComponentNames.TRRZ_FIELD))
                setCurrentToolTrrZ(value);
            else
                model.set(componentName, value.doubleValue());
            updateUI();
            }
        };
    }

    public KeyboardNumberInput<Integer> getIntegerKeyboardNumberInput(Integer initialValue) {
        KeyboardNumberInput<Integer> keyboardNumberInput = this.keyboardInputFactory.createIntegerKeypadInput();
        keyboardNumberInput.setInitialValue(initialValue);
        return keyboardNumberInput;
    }

    public KeyboardInputCallback<Integer> getIntegerKeyboardInputCallback(final String componentName) {
        return new KeyboardInputCallback<Integer>(){
            public void onOk(Integer value) {
                // Position, CoG and weight fields are scaled into the selected tool; an unmatched
                // name is stored as a plain int under the component name.
                if (componentName.equals(ComponentNames.COGX_FIELD)) {
                    setCurrentToolCogX(value);
                } else if (componentName.equals(ComponentNames.COGY_FIELD)) {
                    setCurrentToolCogY(value);
                } else if (componentName.equals(ComponentNames.COGZ_FIELD)) {
                    setCurrentToolCogZ(value);
                } else if (componentName.equals(ComponentNames.TCPX_FIELD)) {
                    setCurrentToolTcpX(value);
                } else if (componentName.equals(ComponentNames.TCPY_FIELD)) {
                    setCurrentToolTcpY(value);
                } else if (componentName.equals(ComponentNames.TCPZ_FIELD)) {
                    setCurrentToolTcpZ(value);
                } else if (componentName.equals(ComponentNames.WEIGHT_FIELD)) {
                    setCurrentToolWeight(value);
                } else
                    model.set(componentName, value.intValue());
                updateUI();
            }
        };
    }


    /**
     * Moves the selection back by one and stops at 0.
     */
    public void onPrevClick() {
        int nTool = getToolNr();
        if (nTool > 0)
            setToolNr(nTool - 1);
        updateUI();
    }

    /**
     * Inserts an empty tool right after the selected one and selects it. With no tools the
     * selection is -1, so the new tool lands at index 0.
     */
    public void onAddClick() {
        int n = getToolNr();
        InsertItem(n + 1);
        setToolNr(n + 1);
        updateUI();
    }

    public void onDeleteClick() {
        DeleteItem(getToolNr());
        int nTools = getNrTools();
        // If the deleted tool was at or past the new last index, the selection moves to the new
        // last. For example, deleting index 2 of 3 leaves 2 tools and selects 1, and deleting the
        // only tool leaves -1.
        if (getToolNr() >= nTools - 1)
            setToolNr(nTools - 1);
        updateUI();
    }

    public void onNextClick() {
        int nTools = getNrTools();
        int nTool = getToolNr();
        // Advances the selection and stops at the last index.
        if (nTool < nTools - 1)
            setToolNr(nTool + 1);
        updateUI();
    }

    public void onSetPointClick() {
        selectCenterPoint();
    }

    public void onChangePointClick() {
        selectCenterPoint();
    }

    /**
     * Without AutoMove, press and release form a hold-to-move pair: press sends a linear move and
     * release sends a stop. With AutoMove, press does nothing and release hands the stored pose to
     * ApiMove.
     */
    public void onMoveHerePressed() {
        if (!automoveAvailable)
            StartMove();
    }

    public void onMoveHereRelease() {
        if (!automoveAvailable)
            StopMove();
        else
            apiMove.move(getToolPose(getToolNr()));
    }

    private void SocketCommand(String cmd) {
        try {
            // Each command opens a new connection and closes it after one line. Failures are only
            // logged, so the caller never learns that a command was lost.
            Socket clientSocket = new Socket("127.0.0.1", 30002);
            PrintWriter printWriter = new PrintWriter(clientSocket.getOutputStream(), true);

            printWriter.println(cmd);

            printWriter.flush();
            printWriter.close();
            clientSocket.close();
        } catch (Exception e) {
            System.out.println("Caught exception in SocketCommand-method with the following message: " + e.getMessage());
        }
    }

    /**
     * Sends a linear move towards the selected tool's pose to the local robot script port.
     */
    private void StartMove() {
        SocketCommand("movel(" + getToolPose(getToolNr()) + ", a=0.2, v=0.05)");
    }

    private void StopMove() {
        // stopj decelerates the joints with the given acceleration, which ends the move that
        // StartMove began.
        SocketCommand("stopj(5)");
    }

    /**
     * Opens the robot-position picker. The callback reads the selection only when the user
     * confirms, so the pose goes to whichever tool is selected at that moment.
     */
    private void selectCenterPoint() {
        uiApi.getUserInteraction().getUserDefinedRobotPosition(
                new RobotPositionCallback() {
                    public void onOk(Pose pose, JointPositions jointPositions) {
                        // Pose and joint positions are stored together because generateScript
                        // needs both before it includes a tool.
                        setToolPose(getToolNr(), pose);
                        setToolJPos(getToolNr(), jointPositions);
                        updateUI();
                    }
                });
    }
    public void openView() {
        updateUI();
    }

    public void closeView() {
    }
    private String JointPositionsToString(JointPositions jp) {
        // Build a string in the format accepted by most UR functions (i.e., "[j1,j2,j3,j4,j5,j6]")
        // with every joint angle in radians
        StringBuilder sb = new StringBuilder(256);
        sb.append("[");
        JointPosition[] all = jp.getAllJointPositions();
        int allength = all.length;
        for (int i= 0; i<allength; i++) {
            double angleRad = all[i].getPosition(Angle.Unit.RAD);
            sb.append(angleRad);
            sb.append((i==allength-1)?"]":",");
        }
        return sb.toString();
    }

    private String BoolToString(boolean value) {return value ? "True" : "False";}

    /**
     * Writes helper procedures first, then one branch per usable tool inside grab_tool and
     * release_tool, then switch_tool, which calls both. Tool data is baked into the script as
     * literals when the script is generated.
     */
    public void generateScript(ScriptWriter writer) {
        // pose_trans offsets the entry and exit points 0.1 either way along the y axis of the
        // stored pose.
        writer.appendLine("def get_tool_entry(pos):");
        writer.appendLine("return pose_trans(pos, p[0,0.1,0,0,0,0])");
        writer.appendLine("end");
        writer.appendLine("def get_tool_exit(pos):");
        writer.appendLine("return pose_trans(pos, p[0,-0.1,0,0,0,0])");
        writer.appendLine("end");
        // Reaches the entry point with a joint move solved near the recorded joints, then makes a
        // straight move through the station to the exit. Payload, TCP and voltage are set only
        // after that move.
        writer.appendLine("def do_grab_tool(pos, jpos, has_weight, weight, has_tcp, tcp, has_cog, cog, tool_voltage):");
        writer.appendLine("# approach with no tcp");
        writer.appendLine("set_tcp(p[0,0,0,0,0,0])");
        writer.appendLine("l_entry=get_tool_entry(pos)");
        writer.appendLine("l_exit=get_tool_exit(pos)");
        writer.appendLine("movej(get_inverse_kin(l_entry, jpos))");
        writer.appendLine("movel(l_exit)");
        // With both weight and CoG enabled, set_payload gets both values; with weight alone, only
        // the mass is set; with CoG but no weight, nothing is set.
        writer.ifCondition("has_weight");
        writer.ifCondition("has_cog");
        writer.appendLine("set_payload(weight, cog)");
        writer.elseCondition();
        writer.appendLine("set_payload_mass(weight)");
        writer.end();
        writer.end();
        writer.ifCondition("has_tcp");
        writer.appendLine("set_tcp(tcp)");
        writer.end();
        // A voltage of -1 (unset) skips the call and leaves the tool voltage as it was.
        writer.ifCondition("tool_voltage>=0");
        writer.appendLine("set_tool_voltage(tool_voltage)");
        writer.end();
        writer.appendLine("end");

        writer.appendLine("def do_release_tool(pos, jpos):");
        writer.appendLine("# turn off tool");
        writer.appendLine("set_tool_voltage(0)");

        writer.appendLine("# approach with no tcp");
        writer.appendLine("set_tcp(p[0,0,0,0,0,0])");
        writer.appendLine("l_entry=get_tool_entry(pos)");
        writer.appendLine("l_exit=get_tool_exit(pos)");
        // Release runs the grab path backwards: the joint move goes to the exit side, the straight
        // move goes out to the entry, and then the payload is cleared.
        writer.appendLine("movej(get_inverse_kin(l_exit, jpos))");
        writer.appendLine("movel(l_entry)");
        writer.appendLine("set_payload(0)");
        writer.appendLine("end");

        int nTools = getNrTools();
        int nGood = 0;


        writer.appendLine("def grab_tool(n):");
        for(int i=0;i<nTools;i++) {
            // A tool is written only when both its pose and its joint positions are stored. Other
            // indices keep their number but get no branch, so grab_tool(n) does nothing for them.
            boolean isGood = (getToolPose(i) != null) && (getToolJPos(i) != null);
            if (isGood) {
                // The first usable tool opens the chain with if and later ones use elif; for
                // example, usable tools 0 and 2 give if(n==0) and elif(n==2).
                writer.appendLine((nGood == 0 ? "if" : "elif") + "(n==" + i + "):");
                // The TCP array gets a p prefix so the Arrays.toString output becomes a pose
                // literal, while the CoG stays a plain list.
                writer.appendLine("do_grab_tool(" + getToolPose(i)+", "+JointPositionsToString(getToolJPos(i))+", "+BoolToString(getWeightEnabled(i))+", "+getToolWeight(i)+", "+BoolToString(getTcpEnabled(i))+", "+"p"+Arrays.toString(getTcp(i))+", "+BoolToString(getCogEnabled(i))+", "+Arrays.toString(getCog(i))+", "+getToolVoltage(i)+")");
                nGood++;
            }
        }
        // The closing end of the if chain is written only when a branch was opened.
        if (nGood > 0)
            writer.appendLine("end");
        writer.appendLine("end");



        writer.appendLine("def release_tool(n):");
        // Voltage is switched off before any branch runs, so it happens even for an index with no
        // usable tool.
        writer.appendLine("set_tool_voltage(0)");
        nTools = getNrTools();
        nGood = 0;
        for(int i=0;i<nTools;i++) {
            boolean isGood = (getToolPose(i) != null) && (getToolJPos(i) != null);
            if (isGood) {
                writer.appendLine((nGood == 0 ? "if" : "elif") + "(n==" + i + "):");
                writer.appendLine("do_release_tool(" + getToolPose(i)+","+JointPositionsToString(getToolJPos(i))+")");
                nGood++;
            }
        }
        if (nGood > 0)
            writer.appendLine("end");
        writer.appendLine("end");


        writer.appendLine("def switch_tool(from, to):");
        // A negative index skips that half, so switch_tool(-1, 2) only grabs and switch_tool(1,
        // -1) only releases.
        writer.ifCondition("from>=0");
        writer.appendLine("release_tool(from)");
        writer.end();
        writer.ifCondition("to>=0");
        writer.appendLine("grab_tool(to)");
        writer.end();
        writer.appendLine("end");


    }


    /**
     * Copies every per-tool field from one index to another and leaves the source keys in place;
     * callers pick the copy order and clear the slot left over.
     */
    private void Renumber(int from, int to) {
        System.out.println("Renumber from: " + from + " to: " + to);
        setToolName(to, getToolName(from));
        setToolPose(to, getToolPose(from));
        setToolJPos(to, getToolJPos(from));
        setWeightEnabled(to, getWeightEnabled(from));
        setToolWeight(to, getToolWeight(from));
        setTcpEnabled(to, getTcpEnabled(from));
        setTcp(to, getTcp(from));
        setCogEnabled(to, getCogEnabled(from));
        setCog(to, getCog(from));
        setToolVoltage(to, getToolVoltage(from));
    }

    /**
     * Resets every per-tool field at an index to the empty state: no pose or joints, flags off,
     * zero weight, default TCP and CoG, and the voltage key removed.
     */
    private void MakeEmpty(int idx) {
        System.out.println("Insert : " + idx);
        setToolName(idx, "");
        setToolPose(idx, null);
        setToolJPos(idx, null);
        setWeightEnabled(idx, false);
        setToolWeight(idx, 0.0);
        setTcpEnabled(idx, false);
        setTcp(idx, noTcp);
        setCogEnabled(idx, false);
        setCog(idx, noCog);
        setToolVoltage(idx, -1);
    }

    private void InsertItem(int idx) {
        int nTools = getNrTools();
        // Copies from the top down so each entry moves before its slot is overwritten. For
        // example, 3 tools with idx 1 run Renumber(2,3) and then Renumber(1,2), and slot 1 is then
        // emptied.
        for(int i=nTools;i>idx;i--)
            Renumber(i-1, i);
        setNrTools(nTools+1);
        MakeEmpty(idx);
    }

    private void removeLastTool(int idx) {
        System.out.println("Remove : " + idx);
        model.remove(makeKey(ComponentNames.TOOL_NAME,idx));
        model.remove(makeKey(ComponentNames.TOOL_POSE,idx));
        model.remove(makeKey(ComponentNames.JOINT_TOOL_POSITION,idx));
        model.remove(makeKey(ComponentNames.WEIGHT_ENABLED,idx));
        model.remove(makeKey(ComponentNames.WEIGHT_FIELD, idx));
        model.remove(makeKey(ComponentNames.TCP_ENABLED, idx));
        model.remove(makeKey(ComponentNames.COG_ENABLED, idx));
        model.remove(makeKey(ComponentNames.TCP_VALUES, idx));
        model.remove(makeKey(ComponentNames.COG_VALUES, idx));
        model.remove(makeKey(ComponentNames.TOOL_VOLTAGE, idx));
    }

    private void DeleteItem(int idx) {
        int nTools = getNrTools();
        if (nTools > 0) {
            // Shifts later entries down by one. For example, 4 tools with idx 1 run Renumber(2,1)
            // and Renumber(3,2), then the duplicate slot 3 is removed and the count drops to 3;
            // with no tools nothing changes.
            for(int i=idx+1;i<nTools;i++)
                Renumber(i,i-1);
            removeLastTool(nTools-1);
            setNrTools(nTools-1);
        }
    }

    private void addFunction(String name, String... argumentNames) {
        FunctionModel functionModel = this.apiProvider.getInstallationAPI().getFunctionModel();
        // A FunctionException from addFunction is only logged, which leaves that function
        // unregistered.
        if (functionModel.getFunction(name) == null) {
            try {
                functionModel.addFunction(name, argumentNames);
            } catch (FunctionException e) {
                System.out.println("FunctionException with message: " + e.getMessage());
            }
        }
    }

}
