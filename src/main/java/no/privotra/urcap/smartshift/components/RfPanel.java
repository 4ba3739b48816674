/*
 * Provides a JPanel that comes wired with a MigLayout of one growing column and one default row.
 * The layout is built from insets (default top 10, left 10, bottom 5, right 10), an optional debug
 * flag and an optional hide mode, and the background defaults to white. Every constructor builds
 * the layout first and then installs it through updateLayout, and the constraint setters install
 * it again after each change. findComponentByName searches the component tree depth first and
 * returns the first match. getNamedComponents collects every named JComponent, including the panel
 * itself.
 */
package no.privotra.urcap.smartshift.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class RfPanel extends JPanel {

    private static final long serialVersionUID = 1411595479065886317L;

    /**
     * The single layout this panel owns; the constraint setters change it in place rather than
     * replacing it.
     */
    private final MigLayout layout;

    public RfPanel() {
        super();
        this.layout = createMigLayout(false, null);
        setBackground(new Color(255, 255, 255));
        // Must come after the layout is created, since updateLayout installs the layout field.
        updateLayout();
    }

    public RfPanel(int hideMode, Color backgroundColor) {
        super();
        this.layout = createMigLayout(false, null, hideMode);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(Insets insets) {
        super();
        this.layout = createMigLayout(false, insets);
        setBackground(new Color(255, 255, 255));
        updateLayout();
    }

    public RfPanel(Color backgroundColor) {
        super();
        this.layout = createMigLayout(false, null);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(boolean debug, Color backgroundColor) {
        super();
        this.layout = createMigLayout(debug, null);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(Insets insets, Color backgroundColor) {
        super();
        this.layout = createMigLayout(false, insets);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(boolean debug, Insets insets, Color backgroundColor) {
        super();
        this.layout = createMigLayout(debug, insets);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(boolean debug) {
        super();
        this.layout = createMigLayout(debug, null);
        setBackground(new Color(255, 255, 255));
        updateLayout();
    }

    public RfPanel(Insets insets, Color backgroundColor, int hideMode) {
        super();
        this.layout = createMigLayout(false, insets, hideMode);
        setBackground(backgroundColor);
        updateLayout();
    }

    public RfPanel(boolean debug, Insets insets) {
        super();
        this.layout = createMigLayout(debug, insets);
        setBackground(new Color(255, 255, 255));
        updateLayout();
    }


    /**
     * Installing the layout again calls Container.setLayout, which invalidates the panel so the
     * new constraints apply at the next layout pass.
     */
    public void setRowConstraints(Object constraints) {
        layout.setRowConstraints(constraints);
        updateLayout();
    }


    public void setColumnConstraints(Object constraints) {
        layout.setColumnConstraints(constraints);
        updateLayout();
    }

    /**
     * Installs the layout again and returns this same panel, not a new one.
     */
    public JPanel getJPanel(){
        this.setLayout(layout);
        return this;
    }

    private void updateLayout() {
        super.setLayout(layout);
    }


    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    private MigLayout createMigLayout(boolean debug, Insets insets) {
        // Create insets
        if (insets == null) insets = new Insets(10, 10, 5, 10);
        // Create a config string
        String layoutConstraint = String.format("%sinsets %s %s %s %s",
                (debug ? "debug, " : ""),
                insets.top,
                insets.left,
                insets.bottom,
                insets.right);

        return new MigLayout(layoutConstraint, "[grow]", "[]");
    }

    private MigLayout createMigLayout(boolean debug, Insets insets, int hideMode) {
        // Create insets
        if (insets == null) insets = new Insets(10, 10, 5, 10);
        // Create a config string
        String layoutConstraint = String.format("%sinsets %s %s %s %s, hidemode %s",
                (debug ? "debug, " : ""),
                insets.top,
                insets.left,
                insets.bottom,
                insets.right,
                Integer.toString(hideMode));

        return new MigLayout(layoutConstraint, "[grow]", "[]");
    }

    public JComponent findComponentByName(String searchForName) {
        return findComponentByName(searchForName, null);
    }

    private JComponent findComponentByName(String searchForName, JComponent componentToSearch) {
        // A null argument starts the search at this panel.
        JComponent useMe = componentToSearch != null ? componentToSearch : this;
        // Objects.equals lets a root with no name compare without throwing.
        if (Objects.equals(useMe.getName(), searchForName)) {
            return useMe;
        } else {
            for (Component comp : useMe.getComponents()) {
                // Children that are not JComponents are skipped, and their subtrees are never
                // searched.
                if (comp instanceof JComponent) {
                    JComponent jcomp = (JComponent) comp;
                    // Each child is tested and its subtree searched before the next sibling. A
                    // match deep under an earlier child therefore wins over a later direct child.
                    if (searchForName.equals(jcomp.getName())) {
                        return jcomp;
                    } else {
                        if (jcomp.getComponentCount() > 0) {
                            JComponent item = findComponentByName(searchForName, jcomp);
                            if (item != null) return item;
                        }
                    }
                }
            }
        }

        // Reached when neither the root nor any JComponent descendant has the name.
        return null;
    }

    public Collection<JComponent> getNamedComponents() {
        ArrayList<JComponent> result = new ArrayList<>();
        doGetNamedComponents(this, result);
        return result;
    }

    private void doGetNamedComponents(JComponent root, ArrayList<JComponent> result) {
        // Pre-order: a parent is added before its descendants, and the panel itself is included
        // when it has a name.
        if (null != root.getName()) {
            result.add(root);
        }
        for (Component comp : root.getComponents()) {
            // Only JComponent children are descended into, matching the search above.
            if (comp instanceof JComponent) {
                JComponent jcomp = (JComponent) comp;
                doGetNamedComponents(jcomp, result);
            }
        }
    }

}
