package uibk.lang;

import java.awt.event.MouseEvent;

/** An object that the mouse can drag on a panel. */
public interface Dragable {
	boolean dragcontains(int x, int y);

	void drag(MouseEvent ev);
}
