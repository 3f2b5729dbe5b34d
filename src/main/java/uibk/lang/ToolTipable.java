package uibk.lang;

import java.awt.event.MouseEvent;

/** An object that shows a tooltip on a panel. */
public interface ToolTipable {
	boolean isToolTipEnabled();

	void enableToolTip(boolean enabled);

	void setToolTipText(String tooltip);

	boolean tooltipcontains(int x, int y);

	String getToolTipText(MouseEvent ev);
}
