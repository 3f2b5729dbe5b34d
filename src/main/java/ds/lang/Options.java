package ds.lang;

import java.awt.Color;

/** The programs' colour and look and feel: the same scheme as uibk.lang.Options. */
public class Options {
	public static Color componentsColor = uibk.lang.Options.COMPONENTSCOLOR;

	public static void setLookAndFeel() {
		uibk.lang.Options.setLookAndFeel();
	}
}
