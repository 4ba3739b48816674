/*
 * Draws a Swing checkbox icon as a square whose look follows the owning button's selected state,
 * with colours from a shared Style. A grey outline is drawn first. The same rectangle is then
 * filled red when the button is selected, or cleared to the UR background colour when it is not,
 * and this fill covers the inner side of the stroke. Layout managers see a fixed 15 by 15 size.
 */
package no.privotra.urcap.common.utils;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

import no.privotra.urcap.smartshift.styles.Style;

public class CheckboxIcon implements Icon {
    private Style style;
    /**
     * Size reported to layout managers; drawing starts 1 pixel inside the given position, with a
     * 3-pixel stroke.
     */
    private int iconWidth = 15;
    private int iconHeight = 15;
    private int lineWidth = 3;

    public CheckboxIcon(final Style style) {
        super();
        this.style = style;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The cast requires the icon to sit on an AbstractButton, such as a JCheckBox; any other
        // component throws ClassCastException.
        AbstractButton abstractButton = (AbstractButton) c;
        ButtonModel buttonModel = abstractButton.getModel();
        Graphics2D g2d = (Graphics2D) g;

        g2d.setStroke(new BasicStroke(lineWidth));
        g2d.setPaint(style.getBuindColorGrey());

        // The background must be set before drawing because clearRect in the unselected branch
        // fills with this colour.
        g2d.setBackground(style.getURBackgroundColor());
        g2d.drawRect(x + 1, y + 1, iconWidth, iconHeight);
        if (buttonModel.isSelected()) {
            g2d.setColor(style.getBuindColorRed());
            // The fill starts at the same offset as the outline, so the red covers the box
            // interior and the inner half of the 3-pixel stroke.
            g2d.fillRect(x + 1, y + 1, iconWidth, iconHeight);
        } else {
            g2d.clearRect(x + 1, y + 1, iconWidth, iconHeight);
            g2d.setColor(style.getURBackgroundColor());

        }
    }


    @Override
    public int getIconWidth() {
        return iconWidth;
    }

    @Override
    public int getIconHeight() {
        return iconHeight;
    }

}
