/*
 * Sizing for E_SERIES robots: a larger 218x30 input field, so Style.getImage returns the full-size
 * filenames.
 */
package no.privotra.urcap.smartshift.styles;

import java.awt.Dimension;

import no.privotra.urcap.common.enums.RobotType;

public class V5Style extends Style {

	private static final Dimension INPUTFIELD_SIZE = new Dimension(218, 30);

	private static final int COLUMN_GUTTER = 10;
	private static final int COLUMN_WIDTH = 47;

	@Override
	public Dimension getInputfieldSize() {return INPUTFIELD_SIZE;}

	@Override
	public int getInputfieldWidth(int columnCount) {
		// Same arithmetic as V3Style, e.g. 2 columns give 2*47 + 10 = 104.
		return columnCount * COLUMN_WIDTH + (columnCount - 1) * COLUMN_GUTTER;
	}

	@Override
	public RobotType getRobotType() {
		return RobotType.E_SERIES;
	}
}
