/*
 * Builds a Swing editor for a list of tool definitions and keeps it in step with a
 * ToolChangeInstallationNodeContribution, which holds the tool data and the current tool index.
 * buildUI must run first. It stores the contribution, creates every component, names most of them
 * with ComponentNames constants and wires listeners that pass user input back to the contribution.
 * updateView then reads the contribution again and looks components up by name in mainPanel. It
 * sets which are enabled or visible, what the fields and check boxes show, and the "Tool n of m"
 * label. Within this class, data leaves through listeners and keyboard callbacks, and the
 * displayed values are refreshed only when updateView is called.
 */
package no.privotra.urcap.smartshift.impl.views;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import no.privotra.urcap.common.enums.RobotType;
import no.privotra.urcap.smartshift.components.ComponentNames;
import no.privotra.urcap.smartshift.components.RfPanel;
import no.privotra.urcap.smartshift.impl.ToolChangeInstallationNodeContribution;
import no.privotra.urcap.smartshift.styles.Style;

public class InstallationView {
    /**
     * Supplies every color, the header image path and the robot type that picks the spacing. It is
     * fixed at construction.
     */
    private final Style                                 style;

    /**
     * Root of the built component tree. buildUI sets it, and every update helper searches it by
     * name, so calling updateView before buildUI throws a NullPointerException.
     */
    private RfPanel mainPanel;
    /**
     * Stored by buildUI before any panel is built, because several builders and all listeners read
     * the current tool index and values from it.
     */
    private ToolChangeInstallationNodeContribution      installationNodeContribution;

    /**
     * The four voltage buttons get no component name, so they are kept in fields and updated
     * directly rather than through findComponentByName.
     */
    private JRadioButton btnToolVoltageNone;
    private JRadioButton btnToolVoltage0;
    private JRadioButton btnToolVoltage12;
    private JRadioButton btnToolVoltage24;

    /**
     * Column count passed to every JTextField here, which sets each field's preferred width.
     */
    private static final int fieldSize = 10;

    public InstallationView(Style style) {
        this.style = style;
    }

    /**
     * Must be called once, before any updateView call. It creates all components and the fields
     * that updateView relies on.
     */
    public void buildUI(JPanel jPanel, ToolChangeInstallationNodeContribution installationNodeContribution) {
        // The layout is taken from a throwaway RfPanel so that jPanel accepts the same "dock ..."
        // constraint strings used below.
        jPanel.setLayout(new RfPanel(new Insets(0,0,0,0)).getLayout());

        // Assigned before the child panels are built, because toolNumberPanel and specifyToolPanel
        // read the tool count, the index and the enabled flags while they construct.
        this.installationNodeContribution = installationNodeContribution;

        // Header, tool area and footer are docked north, center and south. The 15px gap separates
        // the header from the tool area.
        mainPanel = new RfPanel(new Insets(0,0,0,0), style.getURBackgroundColor());
        mainPanel.add(header(), "dock north, gapy 0px 15px, wrap");
        mainPanel.add(toolMainPanel(), "dock center, wrap");
        mainPanel.add(footer(), "dock south");

        jPanel.add(mainPanel, "dock center");
    }

    /**
     * Refreshes the whole view from the contribution. Call it after any change to tool data or to
     * the current index. Enabled states are set first, then values, then the numbering label, and
     * each step reads the contribution afresh.
     */
    public void updateView() {
        updateComponentsEnabled();
        updateComponentsValue();
        updateToolNumberingLabelByName(ComponentNames.TOOL_NUMBERING_LABEL);
    }

    /**
     * Derives the enabled state of every named control from the tool count, the current index and
     * the current tool's weight, TCP and COG flags.
     */
    private void updateComponentsEnabled() {
        int toolNr = this.installationNodeContribution.getToolNr();
        int nrTools = this.installationNodeContribution.getNrTools();

        // hasTools short-circuits each per-tool getter below, so with an empty list none of them
        // is asked about toolNr.
        boolean hasTools = nrTools > 0;

        boolean isWeightEnabled = hasTools && this.installationNodeContribution.getWeightEnabled(toolNr);
        boolean isTcpEnabled = hasTools && this.installationNodeContribution.getTcpEnabled(toolNr);
        boolean isCogEnabled = hasTools && this.installationNodeContribution.getCogEnabled(toolNr);
        // A non-null pose means a point has already been set for this tool. This single flag
        // decides which point buttons are offered.
        boolean isSetPointPressed = hasTools && null != this.installationNodeContribution.getToolPose(toolNr);

        updateEnabled(ComponentNames.TOOL_NAME, hasTools);
        updateEnabled(ComponentNames.WEIGHT_CHECKBOX, hasTools);
        updateEnabled(ComponentNames.TCP_CHECKBOX, hasTools);
        updateEnabled(ComponentNames.COG_CHECKBOX, hasTools);

        // Value fields and their labels follow the per-tool flag, not just hasTools, so a section
        // whose box is unticked stays greyed out.
        updateEnabled(ComponentNames.WEIGHT_FIELD, isWeightEnabled);
        updateEnabled(ComponentNames.TCPX_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.TCPY_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.TCPZ_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.TRRX_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.TRRY_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.TRRZ_FIELD, isTcpEnabled);
        updateEnabled(ComponentNames.COGX_FIELD, isCogEnabled);
        updateEnabled(ComponentNames.COGY_FIELD, isCogEnabled);
        updateEnabled(ComponentNames.COGZ_FIELD, isCogEnabled);

        updateEnabled(ComponentNames.WEIGHT_LABEL, isWeightEnabled);
        updateEnabled(ComponentNames.TCP_LABEL, isTcpEnabled);
        updateEnabled(ComponentNames.TRR_LABEL, isTcpEnabled);
        updateEnabled(ComponentNames.COG_LABEL, isCogEnabled);

        // SET POINT and the CHANGE POINT / MOVE HERE pair are never enabled together. Because
        // updateEnabled also hides disabled buttons, at most one set is visible.
        updateEnabled(ComponentNames.SET_POINT_BUTTON, hasTools && !isSetPointPressed);
        updateEnabled(ComponentNames.CHANGE_POINT_BUTTON, isSetPointPressed);
        updateEnabled(ComponentNames.MOVE_HERE_BUTTON, isSetPointPressed);

        // Example: with 3 tools and toolNr 2, PREVIOUS is enabled (0 < 2) and NEXT is disabled (2
        // < 2 is false).
        updateEnabled(ComponentNames.PREV_BUTTON, 0 < toolNr);
        updateEnabled(ComponentNames.NEXT_BUTTON, toolNr < nrTools - 1);
        // ADD stays enabled while there are at most 98 tools, so this view can add up to the 99th
        // tool.
        updateEnabled(ComponentNames.ADD_BUTTON, nrTools < 99);
        updateEnabled(ComponentNames.DELETE_BUTTON, hasTools);

        // Set directly, because these buttons cannot be found by name.
        this.btnToolVoltageNone.setEnabled(hasTools);
        this.btnToolVoltage0.setEnabled(hasTools);
        this.btnToolVoltage12.setEnabled(hasTools);
        this.btnToolVoltage24.setEnabled(hasTools);
    }

    /**
     * Copies the current tool's values into the check boxes, text fields and voltage buttons. It
     * blanks the fields when the list is empty or when a section is switched off.
     */
    private void updateComponentsValue() {
        int toolNr = this.installationNodeContribution.getToolNr();
        int nrTools = this.installationNodeContribution.getNrTools();

        boolean hasTools = nrTools > 0;

        boolean isWeightEnabled = hasTools && this.installationNodeContribution.getWeightEnabled(toolNr);
        boolean isTcpEnabled = hasTools && this.installationNodeContribution.getTcpEnabled(toolNr);
        boolean isCogEnabled = hasTools && this.installationNodeContribution.getCogEnabled(toolNr);

        // A real change of state fires the box's item listener, which writes the same flag back to
        // the contribution for the current tool.
        updateCheckBox(ComponentNames.WEIGHT_CHECKBOX, isWeightEnabled);
        updateCheckBox(ComponentNames.TCP_CHECKBOX, isTcpEnabled);
        updateCheckBox(ComponentNames.COG_CHECKBOX, isCogEnabled);

        // With no tools, the name and weight fields are blanked rather than read.
        if(hasTools) {
            updateTextFieldByName(ComponentNames.TOOL_NAME, this.installationNodeContribution.getToolName(toolNr));
            // Stored values are multiplied by 1000 and truncated toward zero for display. For
            // example, a weight of 1.2345 appears as 1234, so the field only ever shows whole
            // numbers.
            updateTextFieldByName(ComponentNames.WEIGHT_FIELD, (int)(1000*this.installationNodeContribution.getToolWeight(toolNr)));
        } else {
            updateTextFieldByName(ComponentNames.TOOL_NAME, "");
            updateTextFieldByName(ComponentNames.WEIGHT_FIELD, "");
        }

        // Fields of a switched-off section are cleared rather than left showing numbers from
        // another tool.
        if(hasTools && this.installationNodeContribution.getCogEnabled(toolNr)) {
            double[] cog = this.installationNodeContribution.getCog(toolNr);

            updateTextFieldByName(ComponentNames.COGX_FIELD, (int)(1000*cog[0]));
            updateTextFieldByName(ComponentNames.COGY_FIELD, (int)(1000*cog[1]));
            updateTextFieldByName(ComponentNames.COGZ_FIELD, (int)(1000*cog[2]));
        } else {
            updateTextFieldByName(ComponentNames.COGX_FIELD, "");
            updateTextFieldByName(ComponentNames.COGY_FIELD, "");
            updateTextFieldByName(ComponentNames.COGZ_FIELD, "");
        }

        if(hasTools && this.installationNodeContribution.getTcpEnabled(toolNr)) {
            double[] tcp = this.installationNodeContribution.getTcp(toolNr);

            updateTextFieldByName(ComponentNames.TCPX_FIELD, (int)(1000*tcp[0]));
            updateTextFieldByName(ComponentNames.TCPY_FIELD, (int)(1000*tcp[1]));
            updateTextFieldByName(ComponentNames.TCPZ_FIELD, (int)(1000*tcp[2]));
            // The three rotation values are shown unscaled through Double.toString, so 1.5708
            // stays 1.5708, unlike the x, y and z fields above.
            updateTextFieldByName(ComponentNames.TRRX_FIELD, tcp[3]);
            updateTextFieldByName(ComponentNames.TRRY_FIELD, tcp[4]);
            updateTextFieldByName(ComponentNames.TRRZ_FIELD, tcp[5]);
        } else {
            updateTextFieldByName(ComponentNames.TCPX_FIELD, "");
            updateTextFieldByName(ComponentNames.TCPY_FIELD, "");
            updateTextFieldByName(ComponentNames.TCPZ_FIELD, "");
            updateTextFieldByName(ComponentNames.TRRX_FIELD, "");
            updateTextFieldByName(ComponentNames.TRRY_FIELD, "");
            updateTextFieldByName(ComponentNames.TRRZ_FIELD, "");
        }

        // A negative voltage selects "Not set", and 0, 12 or 24 select the matching button, with
        // the ButtonGroup releasing the others. Programmatic setSelected fires no ActionEvent, so
        // this does not write the voltage back.
        int toolVoltage = this.installationNodeContribution.getToolVoltage(toolNr);

        this.btnToolVoltageNone.setSelected(toolVoltage < 0);
        this.btnToolVoltage0.setSelected(toolVoltage == 0);
        this.btnToolVoltage12.setSelected(toolVoltage == 12);
        this.btnToolVoltage24.setSelected(toolVoltage == 24);
    }

    /**
     * For index 0 of three tools this shows "Tool 1 of 3": the index is zero-based and the label
     * is one-based. Only a component whose class is exactly JLabel is updated.
     */
    private void updateToolNumberingLabelByName(String componentName) {
        JComponent comp = this.mainPanel.findComponentByName(componentName);
        if(comp != null && comp.getClass().equals(JLabel.class))
            ((JLabel)comp).setText("Tool " + (1+this.installationNodeContribution.getToolNr()) + " of " + this.installationNodeContribution.getNrTools());
    }

    /**
     * Besides enabling, this hides a disabled JButton and shows an enabled one, which is how the
     * point and footer buttons appear and vanish. Other component types only change their enabled
     * state, and an unknown name is ignored.
     */
    private void updateEnabled(String componentName, boolean isEnabled) {
        JComponent comp = this.mainPanel.findComponentByName(componentName);
        if(null != comp) {
            comp.setEnabled(isEnabled);
            if (comp.getClass().equals(JButton.class) && comp.isVisible() != isEnabled)
                comp.setVisible(isEnabled);
        }
    }

    /**
     * Calls setSelected only when the state differs, so a refresh that changes nothing raises no
     * item event.
     */
    private void updateCheckBox(String componentName, boolean isSelected) {
        JComponent comp = this.mainPanel.findComponentByName(componentName);
        if(comp != null && comp.getClass().equals(JCheckBox.class) && ((JCheckBox)comp).isSelected() != isSelected)
            ((JCheckBox)comp).setSelected(isSelected);
    }

    /**
     * Writes a String, Double or Integer into the named text field and ignores any other type. The
     * equality test compares the field's text with value itself, so only a String can match.
     * Numeric values are therefore rewritten even when the text is already the same.
     */
    private <T> void updateTextFieldByName(String componentName, T value) {
        JComponent comp = this.mainPanel.findComponentByName(componentName);
        if (comp != null && comp.getClass().equals(JTextField.class) && !((JTextField)comp).getText().equals(value)) {
            if(value instanceof String)
                ((JTextField)comp).setText((String)value);
            else if(value instanceof Double)
                ((JTextField)comp).setText(Double.toString((Double)value));
            else if(value instanceof Integer)
                ((JTextField)comp).setText(Integer.toString((Integer)value));
        }
    }

    /**
     * Each button carries its voltage in value. On a user click it stores that value for the tool
     * that is current at click time, not at creation time.
     */
    private JRadioButton makeRadioButton(String label, final int value) {
        JRadioButton b = new JRadioButton(label);
        b.addActionListener(new ActionListener() {
            @Override

            public void actionPerformed(ActionEvent e) {
                InstallationView.this.installationNodeContribution.setToolVoltage(InstallationView.this.installationNodeContribution.getToolNr(), value);
            }
        });

        return b;
    }

    /**
     * HEADER
     */

    private JPanel header() {
        // Grey bar with a 5px red line along its bottom edge and the logo pushed to the left.
        RfPanel panel = new RfPanel(style.getBuindColorGrey());
        Border redBorder = BorderFactory.createMatteBorder(0, 0, 5, 0, style.getBuindColorRed());

        // The path is first passed through style.getImage and then loaded as a class-path
        // resource.
        panel.add(new JLabel(new ImageIcon(getClass().getResource(style.getImage("/no/privotra/urcap/smartshift/impl/buind-white-logo")))), "push, al left");
        panel.setBorder(redBorder);

        return panel;
    }

    /**
     * MAIN PANEL
     */
    private JPanel toolMainPanel () {
        // Tool area framed by a 1px grey line. The tool header is docked north, the point buttons
        // south and the settings grid in the center.
        RfPanel panel = new RfPanel(new Insets(0,0,0,0), style.getURBackgroundColor());
        Border greyBorder = BorderFactory.createLineBorder(style.getBuindColorGrey(), 1);

        // CB robots get tighter gaps: 8px and 4px instead of 20px and 10px.
        boolean cbRobot = this.style.getRobotType() == RobotType.CB;

        panel.add(toolHeaderPanel(), cbRobot ? "dock north, gapbottom 8px" : "dock north, gapbottom 20px");
        panel.add(specifyToolButtonsPanel(), cbRobot ? "dock south, gapbottom 4px, span" : "dock south, gapbottom 10px, span");
        panel.add(specifyToolPanel(), "dock center");

        panel.setBorder(greyBorder);

        return panel;
    }

    /**
     * Builds SET POINT, CHANGE POINT and MOVE HERE. Only SET POINT starts visible, and
     * updateEnabled later switches between it and the other two.
     */
    private JPanel specifyToolButtonsPanel() {
        RfPanel panel = new RfPanel(3, style.getURBackgroundColor());
        JButton setPointButton = new JButton("SET POINT");
        JButton changePointButton = new JButton("CHANGE POINT");
        JButton moveHereButton = new JButton("MOVE HERE");

        setPointButton.setName(ComponentNames.SET_POINT_BUTTON);
        changePointButton.setName(ComponentNames.CHANGE_POINT_BUTTON);
        moveHereButton.setName(ComponentNames.MOVE_HERE_BUTTON);

        Border redBorder = BorderFactory.createMatteBorder(0, 0, 3, 0, style.getBuindColorRed());
        Border margin = new EmptyBorder(10, 10, 5, 10);

        setPointButton.setBorder(new CompoundBorder(redBorder, margin));
        setPointButton.setForeground(style.getBuindColorGrey());
        setPointButton.setBackground(style.getURBackgroundColor());

        changePointButton.setBorder(new CompoundBorder(redBorder, margin));
        changePointButton.setForeground(style.getBuindColorGrey());
        changePointButton.setBackground(style.getURBackgroundColor());

        moveHereButton.setBorder(new CompoundBorder(redBorder, margin));
        moveHereButton.setForeground(style.getBuindColorGrey());
        moveHereButton.setBackground(style.getURBackgroundColor());

        // Mouse listeners are used rather than action listeners. Pressing turns the label red, and
        // the release restores grey and then reports the click to the contribution.
        setPointButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                setPointButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                setPointButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onSetPointClick();
            }
        });

        changePointButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                changePointButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                changePointButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onChangePointClick();
            }
        });

        // MOVE HERE reports press and release separately, so the contribution learns both when the
        // button goes down and when it comes up.
        moveHereButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                moveHereButton.setForeground(style.getBuindColorRed());
                installationNodeContribution.onMoveHerePressed();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                moveHereButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onMoveHereRelease();
            }
        });

        // Hidden at build time to match the state before any point is set. updateView makes the
        // final choice.
        changePointButton.setVisible(false);
        moveHereButton.setVisible(false);

        // Copied after the borders are set, because the border insets are part of CHANGE POINT's
        // preferred size. All three buttons then share one size.
        setPointButton.setPreferredSize(changePointButton.getPreferredSize());
        moveHereButton.setPreferredSize(changePointButton.getPreferredSize());

        panel.add(setPointButton, "align center");
        panel.add(changePointButton, "align right, gapright 5px");
        panel.add(moveHereButton,"align left");

        return panel;
    }

    /**
     * Grey strip with the tool name in cell 0 0 and the tool counter right-aligned in cell 5 0.
     */
    private JPanel toolHeaderPanel() {
        RfPanel panel = new RfPanel(style.getBuindColorGrey());

        panel.add(toolNamePanel(), "cell 0 0");
        panel.add(toolNumberPanel(), "cell 5 0, align right");

        return panel;
    }

    private JPanel toolNamePanel() {
        RfPanel panel = new RfPanel(style.getBuindColorGrey());

        JLabel toolNameLabel = new JLabel("<html><b>Tool name: </b></html>");
        final JTextField toolNameField = new JTextField(fieldSize);

        toolNameLabel.setForeground(Color.white);
        toolNameField.setName(ComponentNames.TOOL_NAME);

        // Pressing the name field opens the text keyboard prefilled with the current name. The
        // callback obtained for TOOL_NAME receives the entered text.
        toolNameField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // No keyboard is shown while the contribution reports a negative index.
                if (installationNodeContribution.getToolNr() >= 0) {
                    KeyboardTextInput keyboardInput = installationNodeContribution.getKeyboardTextInput(installationNodeContribution.getToolName(installationNodeContribution.getToolNr()));
                    keyboardInput.show(toolNameField, installationNodeContribution.getStringKeyboardInputCallback(ComponentNames.TOOL_NAME));
                }
            }
        });

        panel.add(toolNameLabel, "");
        panel.add(toolNameField, "align left, wrap");

        return panel;
    }

    private JPanel toolNumberPanel() {
        RfPanel panel = new RfPanel(style.getBuindColorGrey());

        // The text is computed once here. Later changes come from updateToolNumberingLabelByName,
        // which finds this label through TOOL_NUMBERING_LABEL.
        JLabel toolNumberLabel = new JLabel("Tool " + (1+this.installationNodeContribution.getToolNr()) + " of " + this.installationNodeContribution.getNrTools());
        toolNumberLabel.setName(ComponentNames.TOOL_NUMBERING_LABEL);
        toolNumberLabel.setForeground(Color.white);

        panel.add(toolNumberLabel);

        return panel;
    }

    /**
     * Builds the settings grid: voltage choice in column 0, TCP and rotation in column 1, weight
     * and COG in column 4. The check boxes start from the current tool's flags, and the listeners
     * write every change back.
     */
    private JPanel specifyToolPanel () {
        RfPanel panel = new RfPanel(style.getURBackgroundColor());

        JLabel setWeightLabel = new JLabel("Specify weight:  ");
        JLabel toolWeightLabel = new JLabel("Tool weight gr: ");
        final JTextField weightField = new JTextField(fieldSize);

        // Read once, only for the initial ticks. The listeners below call getToolNr again on each
        // event, so they act on whichever tool is current then.
        int toolNr = this.installationNodeContribution.getToolNr();

        JCheckBox setWeightCheckBox = new JCheckBox("", this.installationNodeContribution.getWeightEnabled(toolNr));
        JLabel setTCPLabel = new JLabel("Specify TCP: ");
        JLabel toolCenterPointLabel = new JLabel("Tool center point mm (x, y, z): ");
        JLabel toolRotationLabel = new JLabel("Tool rotation rad. (rx, ry, rx): ");
        JCheckBox setTCPCheckBox = new JCheckBox("", this.installationNodeContribution.getTcpEnabled(toolNr));
        JLabel setCOGLabel = new JLabel("Specify COG:    ");
        JLabel cogLabel = new JLabel("Center of gravity mm (x, y, z): ");
        JCheckBox setCOGCheckBox = new JCheckBox("", this.installationNodeContribution.getCogEnabled(toolNr));
        JLabel lblToolVoltage = new JLabel("Tool voltage:        ");

        // These values match the tests in updateComponentsValue, where -1 is caught by the
        // negative test for "Not set".
        this.btnToolVoltageNone = makeRadioButton("Not set", -1);
        this.btnToolVoltage0 = makeRadioButton("0 V", 0);
        this.btnToolVoltage12 = makeRadioButton("12 V", 12);
        this.btnToolVoltage24 = makeRadioButton("24 V", 24);

        // Grouping makes the four choices mutually exclusive.
        ButtonGroup toolVoltageGroup = new ButtonGroup();
        toolVoltageGroup.add(this.btnToolVoltageNone);
        toolVoltageGroup.add(this.btnToolVoltage0);
        toolVoltageGroup.add(this.btnToolVoltage12);
        toolVoltageGroup.add(this.btnToolVoltage24);

        // The names let the update helpers find these components later. The section labels and the
        // voltage label stay unnamed and are never updated.
        toolWeightLabel.setName(ComponentNames.WEIGHT_LABEL);
        toolCenterPointLabel.setName(ComponentNames.TCP_LABEL);
        toolRotationLabel.setName(ComponentNames.TRR_LABEL);
        cogLabel.setName(ComponentNames.COG_LABEL);
        weightField.setName(ComponentNames.WEIGHT_FIELD);
        setWeightCheckBox.setName(ComponentNames.WEIGHT_CHECKBOX);
        setTCPCheckBox.setName(ComponentNames.TCP_CHECKBOX);
        setCOGCheckBox.setName(ComponentNames.COG_CHECKBOX);

        // Fires both on user clicks and on updateCheckBox's setSelected. Either way, the new state
        // is stored for the current tool when the index is not negative.
        setWeightCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (installationNodeContribution.getToolNr() >= 0)
                    installationNodeContribution.setWeightEnabled(installationNodeContribution.getToolNr(), e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        // Opens the integer keyboard only when weight is enabled for the current tool. The test
        // reads the stored flag, not the field's enabled state.
        weightField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getWeightEnabled(installationNodeContribution.getToolNr())) {
                    // A stored weight of 0.75 opens the keyboard at 750, the same number the field
                    // shows.
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getToolWeight(installationNodeContribution.getToolNr())));
                    keyboardNumberInput.show(weightField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.WEIGHT_FIELD));
                }
            }
        });

        setTCPCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (installationNodeContribution.getToolNr() >= 0)
                    installationNodeContribution.setTcpEnabled(installationNodeContribution.getToolNr(), e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        setCOGCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (installationNodeContribution.getToolNr() >= 0)
                    installationNodeContribution.setCogEnabled(installationNodeContribution.getToolNr(), e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        panel.add(lblToolVoltage, "cell 0 0");
        panel.add(this.btnToolVoltageNone, "cell 0 1");
        panel.add(this.btnToolVoltage0, "cell 0 2");
        panel.add(this.btnToolVoltage12, "cell 0 3");
        panel.add(this.btnToolVoltage24, "cell 0 4");

        panel.add(setTCPLabel, "cell 1 0");
        panel.add(setTCPCheckBox, "cell 1 0");
        panel.add(toolCenterPointLabel, "cell 1 1 2");
        panel.add(setTCPField(), "cell 1 2 2");
        panel.add(toolRotationLabel, "cell 1 3");
        panel.add(setTRRField(), "cell 1 4 2");

        panel.add(setWeightLabel, "cell 4 0");
        panel.add(setWeightCheckBox, "cell 4 0");
        panel.add(toolWeightLabel, "cell 4 1");
        panel.add(weightField, "cell 4 1");

        panel.add(setCOGLabel, "cell 4 2");
        panel.add(setCOGCheckBox, "cell 4 2");
        panel.add(cogLabel, "cell 4 3");
        panel.add(setCOGField(), "cell 4 4 2");

        return panel;
    }

    /**
     * Builds the three TCP position fields. Each opens the integer keyboard only when TCP is
     * enabled for the current tool, prefilled with its stored coordinate times 1000 (0.05 opens at
     * 50). The callback is keyed by that field's name.
     */
    private JPanel setTCPField() {

        RfPanel panel = new RfPanel(style.getURBackgroundColor());

        final JTextField tcpXField = new JTextField(fieldSize);
        final JTextField tcpYField= new JTextField(fieldSize);
        final JTextField tcpZField= new JTextField(fieldSize);

        tcpXField.setName(ComponentNames.TCPX_FIELD);
        tcpXField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Indexes 0, 1 and 2 of getTcp feed the x, y and z fields. Indexes 3 to 5 belong
                // to the rotation fields.
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[0]));
                    keyboardNumberInput.show(tcpXField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.TCPX_FIELD));
                }
            }
        });

        tcpYField.setName(ComponentNames.TCPY_FIELD);
        tcpYField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[1]));
                    keyboardNumberInput.show(tcpYField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.TCPY_FIELD));
                }
            }
        });

        tcpZField.setName(ComponentNames.TCPZ_FIELD);
        tcpZField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[2]));
                    keyboardNumberInput.show(tcpZField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.TCPZ_FIELD));
                }
            }
        });

        panel.add(tcpXField, "");
        panel.add(tcpYField, "");
        panel.add(tcpZField, "");

        return panel;
    }

    /**
     * The rotation fields use the double keyboard with the raw getTcp values at indexes 3 to 5,
     * without scaling. They are gated by the same TCP flag as the position fields.
     */
    private JPanel setTRRField() {

        RfPanel panel = new RfPanel(style.getURBackgroundColor());

        final JTextField trrXField = new JTextField(fieldSize);
        final JTextField trrYField = new JTextField(fieldSize);
        final JTextField trrZField = new JTextField(fieldSize);

        trrXField.setName(ComponentNames.TRRX_FIELD);
        trrXField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Double> keyboardNumberInput = installationNodeContribution.getDoubleKeyboardNumberInput(installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[3]);
                    keyboardNumberInput.show(trrXField, installationNodeContribution.getDoubleKeyboardInputCallback(ComponentNames.TRRX_FIELD));
                }
            }
        });

        trrYField.setName(ComponentNames.TRRY_FIELD);
        trrYField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Double> keyboardNumberInput = installationNodeContribution.getDoubleKeyboardNumberInput(installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[4]);
                    keyboardNumberInput.show(trrYField, installationNodeContribution.getDoubleKeyboardInputCallback(ComponentNames.TRRY_FIELD));
                }
            }
        });

        trrZField.setName(ComponentNames.TRRZ_FIELD);
        trrZField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getTcpEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Double> keyboardNumberInput = installationNodeContribution.getDoubleKeyboardNumberInput(installationNodeContribution.getTcp(installationNodeContribution.getToolNr())[5]);
                    keyboardNumberInput.show(trrZField, installationNodeContribution.getDoubleKeyboardInputCallback(ComponentNames.TRRZ_FIELD));
                }
            }
        });


        panel.add(trrXField, "");
        panel.add(trrYField, "");
        panel.add(trrZField, "");

        return panel;
    }

    /**
     * The COG fields follow the TCP pattern: gated by the COG flag, using the integer keyboard
     * with the getCog value times 1000 truncated, and a callback keyed by the field name.
     */
    private JPanel setCOGField() {
        RfPanel panel = new RfPanel(style.getURBackgroundColor());

        final JTextField cogXField = new JTextField(fieldSize);
        final JTextField cogYField = new JTextField(fieldSize);
        final JTextField cogZField = new JTextField(fieldSize);

        cogXField.setName(ComponentNames.COGX_FIELD);
        cogXField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getCogEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getCog(installationNodeContribution.getToolNr())[0]));
                    keyboardNumberInput.show(cogXField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.COGX_FIELD));
                }
            }
        });

        cogYField.setName(ComponentNames.COGY_FIELD);
        cogYField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getCogEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getCog(installationNodeContribution.getToolNr())[1]));
                    keyboardNumberInput.show(cogYField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.COGY_FIELD));
                }
            }
        });

        cogZField.setName(ComponentNames.COGZ_FIELD);
        cogZField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (installationNodeContribution.getCogEnabled(installationNodeContribution.getToolNr())) {
                    KeyboardNumberInput<Integer> keyboardNumberInput = installationNodeContribution.getIntegerKeyboardNumberInput((int)(1000*installationNodeContribution.getCog(installationNodeContribution.getToolNr())[2]));
                    keyboardNumberInput.show(cogZField, installationNodeContribution.getIntegerKeyboardInputCallback(ComponentNames.COGZ_FIELD));
                }
            }
        });

        panel.add(cogXField, "");
        panel.add(cogYField, "");
        panel.add(cogZField, "");

        return panel;
    }

    /**
     * FOOTER
     */
    private JPanel footer() {
        // Centers the navigation buttons inside the panel that buildUI docks south.
        RfPanel panel = new RfPanel(style.getURBackgroundColor());
        panel.add(buttonsFooter(), "alignx center, aligny center");
        return panel;
    }

    /**
     * Builds PREVIOUS, ADD, DELETE and NEXT. Their names let updateComponentsEnabled enable and
     * hide them according to the tool index and count.
     */
    private JPanel buttonsFooter() {
        RfPanel panel = new RfPanel(new Insets(0, 0, 5, 0), style.getURBackgroundColor());

        final JButton prevButton = new JButton("PREVIOUS");
        final JButton addButton = new JButton("ADD");
        final JButton delButton = new JButton("DELETE");
        final JButton nextButton = new JButton("NEXT");

        Border redBorder = BorderFactory.createMatteBorder(0, 0, 3, 0, style.getBuindColorRed());
        Border margin = new EmptyBorder(10, 10, 5, 10);

        prevButton.setBorder(new CompoundBorder(redBorder, margin));
        addButton.setBorder(new CompoundBorder(redBorder, margin));
        delButton.setBorder(new CompoundBorder(redBorder, margin));
        nextButton.setBorder(new CompoundBorder(redBorder, margin));

        prevButton.setName(ComponentNames.PREV_BUTTON);
        addButton.setName(ComponentNames.ADD_BUTTON);
        delButton.setName(ComponentNames.DELETE_BUTTON);
        nextButton.setName(ComponentNames.NEXT_BUTTON);

        prevButton.setBackground(style.getURBackgroundColor());
        addButton.setBackground(style.getURBackgroundColor());
        delButton.setBackground(style.getURBackgroundColor());
        nextButton.setBackground(style.getURBackgroundColor());

        prevButton.setForeground(style.getBuindColorGrey());
        addButton.setForeground(style.getBuindColorGrey());
        delButton.setForeground(style.getBuindColorGrey());
        nextButton.setForeground(style.getBuindColorGrey());

        // Copied after the borders are set, so all four buttons share PREVIOUS's size including
        // the border insets.
        addButton.setPreferredSize(prevButton.getPreferredSize());
        delButton.setPreferredSize(prevButton.getPreferredSize());
        nextButton.setPreferredSize(prevButton.getPreferredSize());

        // Same press and release pattern as the point buttons. These listeners do not call
        // updateView themselves, so the counter and button states change only when updateView
        // runs.
        prevButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                prevButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                prevButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onPrevClick();
            }
        });

        addButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                addButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                addButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onAddClick();
            }
        });

        delButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                delButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                delButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onDeleteClick();
            }
        });

        nextButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                nextButton.setForeground(style.getBuindColorRed());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                nextButton.setForeground(style.getBuindColorGrey());
                installationNodeContribution.onNextClick();
            }
        });

        // Each button gets a 10px horizontal gap.
        panel.add(prevButton, "gapx 10");
        panel.add(addButton, "gapx 10");
        panel.add(delButton, "gapx 10");
        panel.add(nextButton, "gapx 10");

        return panel;
    }
}
