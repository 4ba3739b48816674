/*
 * Holds look-and-feel values shared by every style: fixed colours and a bold font, created once as
 * statics when the class loads. Subclasses supply the input-field sizing and the robot type.
 * getImage relies on that robot type to choose an image filename, so the same base name resolves
 * to different files per robot type.
 */
package no.privotra.urcap.smartshift.styles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import no.privotra.urcap.common.enums.RobotType;

public abstract class Style {
	private static final int DEFAULTSIZE = 16;

	/**
	 * The font name comes from a freshly built JLabel, so it follows whatever Swing default font
	 * is active when this class loads.
	 */
	private static final String defaultFont = new JLabel().getFont().getFontName();

	/**
	 * Fixed at size 16 regardless of the label font size; V3Style overrides getDefaultBoldFont
	 * with a size taken from the label instead.
	 */
	private static Font DEFAULT_BOLD_FONT = new Font(defaultFont, Font.BOLD, DEFAULTSIZE);

	// Default background of a plain Swing container
	private static Color UR_BACKGROUND_COLOR = new Box(BoxLayout.X_AXIS).getBackground();

	private static Color COMPONENT_BACKGROUND_COLOR = new Color(255, 255, 255);

	private static Color COMPONENT_BACKGROUND_COLOR_LIGHT_GREY = new Color(0xc0, 0xc0, 0xc0);
	private static Color BUIND_COLOR_RED = new Color(225, 63, 56);
	private static Color BUIND_COLOR_GREY = new Color(44, 55, 64);
	private static Color BUIND_COLOR_LIGHT_GREY = new Color(239, 243, 243);
	/**
	 * Alpha 125 out of 255 makes this grey roughly half transparent over whatever lies beneath it.
	 */
	private static Color BUIND_COLOR_TRANSPARENT_GREY = new Color(87, 93, 104, 125);

	public Color getURBackgroundColor() {
		return UR_BACKGROUND_COLOR;
	}


	public Color getComponentBackgroundColor() {
		return COMPONENT_BACKGROUND_COLOR;
	}

	public Color getComponentBackgroundColorLightGrey() {
		return COMPONENT_BACKGROUND_COLOR_LIGHT_GREY;
	}

	public Color getBuindColorRed() {
		return BUIND_COLOR_RED;
	}

	public Color getBuindColorGrey() {
		return BUIND_COLOR_GREY;
	}

	public Color getBuindColorLightGrey() {
		return BUIND_COLOR_LIGHT_GREY;
	}

	public Color getBuindTransparentGrey() {
		return BUIND_COLOR_TRANSPARENT_GREY;
	}

	public Font getDefaultBoldFont() {
		return DEFAULT_BOLD_FONT;
	}

	public abstract Dimension getInputfieldSize();

	public abstract int getInputfieldWidth(int columnCount);

	public abstract RobotType getRobotType();

    /**
     * For example, "logo" becomes "logo.png" for E_SERIES and "logo_small.png" for any other robot
     * type.
     */
    public String getImage(String name) {
        if (getRobotType() == RobotType.E_SERIES) {
            return name + ".png";
        }
        return name + "_small.png";
    }
}
