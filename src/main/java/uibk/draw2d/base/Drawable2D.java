/*
 * Abstract base for items painted by MathPanel2D. The panel binds itself and its Scene2D through
 * setMathPanel2d when the item is added, and it skips items whose visible flag is false.
 */
package uibk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public abstract class Drawable2D {
    protected Scene2D scene2d = null;
    protected MathPanel2D panel = null;
    protected java.awt.Color color;
    protected boolean visible = true;
    protected boolean draw = true;

    public abstract void draw(BufferedImage framebuffer, Graphics2D g2D); 
    public boolean getVisible() {
        return visible;
    }
    public void setColor(Color col) {
        color = col;
    }
    public void setVisible(boolean visible) {
        if (visible != this.visible) {
            this.visible = visible;
        }
    }
    /**
     * Needs a non-null panel, because its scene is read at once.
     */
    public void setMathPanel2d(MathPanel2D mathpanel) {
        panel = mathpanel;
        scene2d = mathpanel.getScene2d();
    }
   
}
