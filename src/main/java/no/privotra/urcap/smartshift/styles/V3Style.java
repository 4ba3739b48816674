/*
 * Sizing for the CB robot type: a 190x24 input field and a bold font matching the default label
 * font's name and size.
 */
package no.privotra.urcap.smartshift.styles;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

import no.privotra.urcap.common.enums.RobotType;

public class V3Style extends Style {

	private static final Dimension INPUTFIELD_SIZE = new Dimension(190, 24);

	private static final int COLUMN_GUTTER = 10;
	private static final int COLUMN_WIDTH = 47;

	private static final String defaultFontName = new JLabel().getFont().getFontName();
	/**
	 * Taking the size from a JLabel, rather than the base class's fixed 16, keeps the bold font in
	 * step with ordinary label text.
	 */
	private static final int DEFAULTSIZE = new JLabel().getFont().getSize();

	private static Font DEFAULT_BOLD_FONT = new Font(defaultFontName, Font.BOLD, DEFAULTSIZE);

	@Override
	public Font getDefaultBoldFont() {
		return DEFAULT_BOLD_FONT;
	}

	@Override
	public Dimension getInputfieldSize() {
		return INPUTFIELD_SIZE;
	}

	@Override
	public int getInputfieldWidth(int columnCount) {
		// Columns are 47 wide with a 10 gutter between neighbours only, so 3 columns give 3*47 +
		// 2*10 = 161 and 1 column gives 47.
		return columnCount * COLUMN_WIDTH + (columnCount - 1) * COLUMN_GUTTER;
	}

	@Override
	public RobotType getRobotType() {
		return RobotType.CB;
	}
}
