/*
 * Starts the plug-in through PolyScope with this object as its user interaction, keyboard factory
 * and robot movement, so each keyboard, position request and move request completes inside the
 * click that caused it. Tests set typed and then click a field; the keyboard records its initial
 * value in keyboardShown and hands typed to the field's callback. Components are looked up by name
 * in the RfPanel at index 0 of each node's panel, and clicks are sent as separate press and
 * release events. Tests read the taught pose from pose and the requested moves from moves.
 */
package no.privotra.urcap.smartshift;

import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import no.privotra.urcap.smartshift.components.RfPanel;
import no.privotra.urcap.smartshift.impl.Activator;
import no.privotra.urcap.smartshift.impl.ToolChangeInstallationNodeContribution;
import no.privotra.urcap.smartshift.impl.ToolChangeProgramNodeContribution;
import standin.Host;
import standin.PolyScope;
import standin.StandInJointPositions;
import standin.StandInPose;

/**
 * The plug-in started as PolyScope starts it, with a user whose keyboards, Move screen and move
 * requests answer at once instead of opening a dialog.
 */
public class TestHost implements UserInteraction, KeyboardInputFactory, RobotMovement {
    /** What the user types on the next keyboard that opens. */
    public Object typed;
    /** The initial value of the last keyboard opened, or null when none opened. */
    public Object keyboardShown;
    /** The robot position the user sets on the Move screen. */
    public Pose pose = new StandInPose(0.1, 0.2, 0.3, 0, 3.14, 0);
    /** The poses the robot was asked to move to. */
    public final List<String> moves = new ArrayList<String>();

    public final PolyScope polyScope;
    public final ToolChangeInstallationNodeContribution installation;
    public final ToolChangeProgramNodeContribution program;

    public TestHost(String version) throws Exception {
        // startBundle runs the Activator to get its services, from which PolyScope builds both
        // nodes for a Host of the given version.
        polyScope = new PolyScope(new Host(version, this), PolyScope.startBundle(new Activator()));
        installation = (ToolChangeInstallationNodeContribution) polyScope.getInstallationNode();
        program = (ToolChangeProgramNodeContribution) polyScope.getProgramNode();
        // Only the installation view is opened here; program tests call openView themselves after
        // changing tools.
        installation.openView();
    }

    public JComponent installationComponent(String name) {
        // findComponentByName searches the RfPanel at index 0 of the panel.
        return ((RfPanel) polyScope.getInstallationPanel().getComponent(0)).findComponentByName(name);
    }

    public JComponent programComponent(String name) {
        return ((RfPanel) polyScope.getProgramPanel().getComponent(0)).findComponentByName(name);
    }

    /** The first button of the panel with this text. */
    public static AbstractButton button(Container panel, String text) {
        // Depth-first in component order, returning the first match or null; a matching container
        // is searched twice.
        for (Component c : panel.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container && button((Container) c, text) != null)
                return button((Container) c, text);
        }
        return null;
    }

    public static void press(Component c, int id) {
        // A left-button event at (1,1) with click count 1; Component.dispatchEvent runs the
        // listeners on the calling thread, so anything they trigger finishes before press returns.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    /** A click on an installation component: pressed, then released. */
    public void click(String name) {
        // Both events are sent, so components that act on press and those that act on release both
        // respond.
        press(installationComponent(name), MouseEvent.MOUSE_PRESSED);
        press(installationComponent(name), MouseEvent.MOUSE_RELEASED);
    }

    public void type(String field, Object value) {
        // typed must be set before the click that opens the keyboard; resetting keyboardShown
        // means null afterwards shows that no keyboard opened.
        typed = value;
        keyboardShown = null;
        click(field);
    }

    public String text(String name) {
        return ((JTextField) installationComponent(name)).getText();
    }

    public boolean shown(String name) {
        // A component counts as shown only when it is both visible and enabled.
        return installationComponent(name).isVisible() && installationComponent(name).isEnabled();
    }

    public void check(String name, boolean selected) {
        ((AbstractButton) installationComponent(name)).setSelected(selected);
    }

    /** Adds a tool after the selected one, named and, if asked, taught at x. */
    public void addTool(String name, Double taughtAtX) {
        // Add inserts after the selected tool and selects the new one, so the name and point go to
        // it.
        click("add_button");
        type("toolName", name);
        if (taughtAtX != null) {
            // pose keeps this value afterwards, so later Set point clicks reuse it.
            pose = new StandInPose(taughtAtX, 0, 0, 0, 0, 0);
            click("set_point_button");
        }
    }

    /** The installation's button with this text, such as a voltage. */
    public AbstractButton installationButton(String text) {
        // Searches the whole installation panel, not just the RfPanel.
        return button(polyScope.getInstallationPanel(), text);
    }

    public KeyboardInputFactory getKeyboardInputFactory() {
        return this;
    }

    public RobotMovement getRobotMovement() {
        return this;
    }

    public void getUserDefinedRobotPosition(RobotPositionCallback callback) {
        // Answers at once with the current pose and fixed joints 0, -1.57, 1.57, 0, 0, 0, which
        // the generated script then contains.
        callback.onOk(pose, new StandInJointPositions(0, -1.57, 1.57, 0, 0, 0));
    }

    public void requestUserToMoveRobot(Pose target, RobotMovementCallback callback) {
        // Records the target's text and reports completion at once.
        moves.add(target.toString());
        callback.onComplete(new MovementCompleteEvent() {});
    }

    @SuppressWarnings("rawtypes")
    private class Keyboard implements KeyboardTextInput, KeyboardNumberInput {
        public void setInitialValue(String value) {
            keyboardShown = value;
        }

        public void setInitialValue(Object value) {
            keyboardShown = value;
        }

        @SuppressWarnings("unchecked")
        public void show(JTextField field, KeyboardInputCallback callback) {
            // typed is passed as it is, so a value of the wrong type fails the cast in a typed
            // callback.
            callback.onOk(typed);
        }
    }

    public KeyboardTextInput createStringKeyboardInput() {
        // Each call makes a new keyboard, but all of them share typed and keyboardShown on this
        // host.
        return new Keyboard();
    }

    @SuppressWarnings("unchecked")
    public KeyboardNumberInput<Double> createDoubleKeypadInput() {
        return new Keyboard();
    }

    @SuppressWarnings("unchecked")
    public KeyboardNumberInput<Integer> createIntegerKeypadInput() {
        return new Keyboard();
    }
}
