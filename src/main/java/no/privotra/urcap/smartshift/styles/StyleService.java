package no.privotra.urcap.smartshift.styles;

/**
 * Never use {@link StyleService#getStyle} without using {@link StyleService#setStyle(int)} to make the decision what style to be used.
 */
public class StyleService {
	private static Style style;


	private StyleService() {
	}

	/**
	 * The first call decides: later calls ignore majorVersion and return the same instance.
	 * Version 5 and above selects V5Style.
	 */
	public static Style setStyle(int majorVersion) {
		if(style==null){
			style = majorVersion >= 5 ? new V5Style() : new V3Style();
		}
		return style;
	}
	public static Style getStyle() {
		if (style == null) {
			throw new RuntimeException("Do not waste your time on debugging. Make sure you call setStyle before using getStyle.");
		}
		return style;
	}


}
