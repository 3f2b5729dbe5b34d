/*
 * Maps between a rectangle of math coordinates (xmin..xmax, ymin..ymax) and pixel positions on a
 * MathPanel2D, keeping a fixed edge plus adjustable insets free around the drawable area. Every
 * limit change goes through checkAndSetLimits, which widens zero-width ranges, optionally forces
 * zero into both ranges, and raises the changed flag. Drawing code reports pixels that landed
 * outside the edge through the requestSpace methods; the largest overshoot per side is collected
 * and added to the insets only when processRequests runs. Pixel conversions, scales and
 * equalizeCoords read the panel size, so setPanel must come first.
 */
package uibk.draw2d.base;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import jaba.math.Interval;
import uibk.math.Rounder;

public class Scene2D
{
    /**
     * Values for the adjust argument of roundCoords, choosing which axes get rounded.
     */
    public final static int ROUND_X   = 0;
    public final static int ROUND_XY  = 1;
    public final static int ROUND_Y   = 2;

    /**
     * Position of the visible range relative to the origin as classified by getArea;
     * equalizeCoords uses it to decide on which side a range is extended.
     */
    public final static int AREA_UPPERLEFT  = 0;
    public final static int AREA_UPPERRIGHT = 1;
    public final static int AREA_UPPER      = 2;
    public final static int AREA_LOWERLEFT  = 3;
    public final static int AREA_LOWERRIGHT = 4;
    public final static int AREA_LOWER      = 5;
    public final static int AREA_RIGHT      = 6;
    public final static int AREA_LEFT       = 7;
    public final static int AREA_ALL        = 8;

    /**
     * Raised by limit, edge and inset changes; this class only ever sets it to true.
     */
    protected boolean changed = true; 
    
    /**
     * The edge in which no graphics can be drawn.
     */
    private int       edge        = 15;
    /**
     * If this is true, x and y will always contain 0 within their limits
     */
    boolean ensurezero = false;
    /**
     * The offset used in case some drawing is performed out of limits. 
     */
    private Insets    insets          = new Insets(0,0,0,0);
    /**
     * Supplies the width and height used by every pixel conversion and scale; null until setPanel
     * is called.
     */
    private MathPanel2D      mathpanel2d;
    /**
     * The number of pixels to change for the insets.
     */
    private Insets requestedInsets = new Insets(0,0,0,0);
    /**
     * The minimum x value of this system.
     */
    private double    xmin;
    /**
     * The maximum x value of this system.
     */
    private double    xmax;
    /**
     * The minimum y value of this system.
     */
    private double    ymin;
    /**
     * The maximum y value of this system.
     */
    private double    ymax;

    /**
     * Starts with the square -1..1 on both axes.
     */
    public Scene2D () { this (-1.0, 1.0, -1.0, 1.0); }

    public void reset()
    {
        this.setLimits(-1.0, 1.0, -1.0, 1.0);
    }

    /**
     * The top-left corner comes from (xmin, ymax) because pixel y grows downward, so
     * yToPixel(ymin) minus yToPixel(ymax) gives a positive height.
     */
    public Rectangle getCoordinatePixelRectangle ()
    {
        Rectangle rect = new Rectangle();
        rect.x = this.xToPixel(xmin);
        rect.y = this.yToPixel(ymax);

        rect.width = this.xToPixel(xmax) - this.xToPixel(xmin);
        rect.height = this.yToPixel(ymin) - this.yToPixel(ymax);
        return rect;
    }

    public Scene2D (double xmin, double xmax, double ymin, double ymax)
    {
        this.setLimits (xmin, xmax, ymin, ymax);
    }
    /**
     * True when two neighbouring pixels map to the same double, meaning the range is too narrow
     * for the pixel grid to resolve.
     */
    boolean isScaleTooSmall ()
    {
        if ((this.pixelToX(0) - this.pixelToX(1) == 0) ||
            (this.pixelToY(0) - this.pixelToY(1) == 0)   )
            return true;
        return false;
    }
    public void setXInterval (Interval interval)
    {
        this.setLimits(interval.a, interval.b, ymin, ymax);
    }
    public void setYInterval (Interval interval)
    {
        this.setLimits(xmin, xmax, interval.a, interval.b);
    }
    /**
     * Inclusive on every side, so equal limits count as contained.
     */
    public boolean containsCoordinateSystem (Scene2D coords)
    {
        if ((xmin <= coords.xmin) && (xmax >= coords.xmax) &&
                (ymin <= coords.ymin) && (ymax >= coords.ymax))
            return true;
        else
            return false;
    }
    public void coordsChanged ()
    {
        this.changed = true;
    }
    /**
     * Makes units per pixel equal on both axes by widening the axis whose scale is smaller,
     * growing away from the origin. Example: 200 by 100 usable pixels, x -1..1 (0.01 per pixel), y
     * 0..2 (0.02): adjustX is 0.02*200-2 = 2, getArea gives AREA_UPPER, so x becomes -2..2.
     */
    public void equalizeCoords ()
    {
        int width  = this.mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right;
        int height = this.mathpanel2d.getHeight() - 2 * edge - insets.top - insets.bottom;
        double newxmin = xmin, newxmax = xmax, newymin = ymin, newymax = ymax;
        double scaleX = (xmax - xmin) / width;
        double scaleY = (ymax - ymin) / height;
        int area = this.getArea();
        if (scaleX < scaleY) {
            // If we are changing x we need to distinguish between the different quadrants:
            double adjustX = (scaleY * width) - (xmax - xmin);
            if (area == AREA_UPPERRIGHT || area == AREA_RIGHT || area == AREA_LOWERRIGHT)
            {
                newxmax = xmax + adjustX;
            }
            if (area == AREA_UPPER      || area == AREA_ALL   || area == AREA_LOWER)
            {
                newxmin = xmin - adjustX / 2.0;
                newxmax = xmax + adjustX / 2.0;
            }
            if (area == AREA_UPPERLEFT  || area == AREA_LEFT || area == AREA_LOWERLEFT)
            {
                newxmin = xmin - adjustX;
            }
        }
        else {
            // Also taken when both scales are equal, in which case adjustY is zero and nothing
            // moves.
            double adjustY = (scaleX * height) - (ymax - ymin);
            if (area == AREA_UPPERRIGHT || area == AREA_UPPER || area == AREA_UPPERLEFT)
            {
                newymax = ymax + adjustY;
            }
            if (area == AREA_LEFT      || area == AREA_ALL   || area == AREA_RIGHT)
            {
                newymax = ymax + adjustY / 2.0;
                newymin = ymin - adjustY / 2.0;
            }
            if (area == AREA_LOWERRIGHT  || area == AREA_LOWER || area == AREA_LOWERLEFT)
            {
                newymin = ymin - adjustY;
            }
        }

        // Applied through checkAndSetLimits, so ensurezero still takes effect.
        this.checkAndSetLimits(newxmin, newxmax, newymin, newymax);
    }
    public CoordinateRect2D getCoordinates ()
    {
        return new CoordinateRect2D(xmin, xmax, ymin, ymax);
    }
    /*
     * Returns the edge in which no graphics can be drawn.
     */
    public int getEdge ()
    {
        return edge;
    }
    public Insets getInsets ()
    {
        return this.insets;
    }

    public double getXmax ()
    {
        return xmax;
    }
    public double getXmin ()
    {
        return xmin;
    }
    /**
     * Divides by the full usable width, while pixelToX divides by that width minus one, so the two
     * differ slightly.
     */
    public double getXPixelScale ()
    {
        return (xmax - xmin) / (mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right);
    }
    public double getYmax ()
    {
        return ymax;
    }
    public double getYmin ()
    {
        return ymin;
    }
    public double getYPixelScale ()
    {
        return (ymax - ymin) / (mathpanel2d.getHeight() - 2 * edge - insets.top - insets.bottom);
    }

    /**
     * Inverse of xToPixel: pixel edge+insets.left maps to xmin and the last usable pixel
     * (width-edge-insets.right-1) maps to xmax.
     */
    public double pixelToX (int x) {
        return xmin + ((x - edge - insets.left) * (xmax - xmin)) / (mathpanel2d.getWidth()
                - 2 * edge - insets.left - insets.right - 1);
    }

    /**
     * Flipped like yToPixel: pixel edge+insets.top maps to ymax.
     */
    public double pixelToY (int y) {
        return ymax - ((y - edge - insets.top) * (ymax - ymin)) / (mathpanel2d.getHeight()
                - 2 * edge - insets.top - insets.bottom - 1);
    }
    /**
     * Adds the pending requests to the insets and zeroes them, so each request is applied once;
     * insets only grow here until resetInsets.
     */
    public void processRequests ()
    {
        if (requestedInsets.left != 0 || requestedInsets.right!= 0 ||
            requestedInsets.top  != 0 || requestedInsets.bottom != 0)
        {
            insets.left   += requestedInsets.left;
            insets.right  += requestedInsets.right;
            insets.top    += requestedInsets.top;
            insets.bottom += requestedInsets.bottom;
            this.changed = true;
            requestedInsets.left   = 0;
            requestedInsets.right  = 0;
            requestedInsets.top    = 0;
            requestedInsets.bottom = 0;
        }
    }
    /**
     * Records how far a pixel reaches past height-edge, keeping the largest value seen. Example:
     * height 300, edge 15, pixel 290 requests 5.
     */
    public void requestSpaceBottom(int pixel)
    {
        if (pixel >= mathpanel2d.getHeight() - edge &&
                Math.abs(pixel - mathpanel2d.getHeight() + edge) > requestedInsets.bottom)
                    requestedInsets.bottom = Math.abs(pixel - mathpanel2d.getHeight() + edge);
    }

    /**
     * A pixel at or left of the edge requests edge-pixel, e.g. pixel 3 with edge 15 requests 12; a
     * smaller request never replaces a larger one.
     */
    public void requestSpaceLeft (int pixel)
    {
        if (pixel <= edge && Math.abs(edge - pixel) > requestedInsets.left)
            requestedInsets.left = Math.abs (edge - pixel);
    }
    public void requestSpaceRight (int pixel)
    {
        if (pixel >= mathpanel2d.getWidth() - edge &&
            Math.abs(pixel - mathpanel2d.getWidth() + edge) > requestedInsets.right)
            requestedInsets.right = Math.abs(pixel - mathpanel2d.getWidth() + edge);
    }
    public void requestSpaceTop (int pixel)
    {
        if (pixel <= edge && Math.abs(edge - pixel) > requestedInsets.top)
            requestedInsets.top = Math.abs(edge - pixel);
    }
    /**
     * Clears applied and pending insets together without raising the changed flag.
     */
    protected void resetInsets ()
    {
        insets.bottom = 0;
        insets.top    = 0;
        insets.left   = 0;
        insets.right  = 0;
        requestedInsets.bottom = 0;
        requestedInsets.top    = 0;
        requestedInsets.left   = 0;
        requestedInsets.right  = 0;
    }
    public void roundCoords (int percent, int adjust)
    {
        this.setLimits(Scene2D.roundCoords(percent, adjust, this.getCoordinates()));
    }
    /**
     * Takes percent of each range as the tolerance handed to Rounder, then snaps a bound to zero
     * when it lies within that tolerance on the other side of zero. Example: ymin 0.5, range 10,
     * percent 10 gives disty 1; 0.5-1 is negative, so ymin becomes 0. An adjust value other than
     * the three constants returns the limits unchanged.
     */
    public static CoordinateRect2D roundCoords (int percent, int adjust, CoordinateRect2D coords)
    {
        double ymin = coords.ymin, ymax = coords.ymax, xmin = coords.xmin, xmax = coords.xmax;
        double newymin = ymin, newymax = ymax, newxmin = xmin, newxmax = xmax;
        double distx = Math.abs((xmax - xmin) / 100 * percent); // given percentage of the range
        double disty = Math.abs((ymax - ymin) / 100 * percent); // given percentage of the range

        if ((adjust == ROUND_Y) || (adjust == ROUND_XY))
        {
            newymax = Rounder.getUpperRoundValue(ymax, disty);
            newymin = Rounder.getLowerRoundValue(ymin, disty);
        }
        if ((adjust == ROUND_X) || (adjust == ROUND_XY))
        {
            newxmax = Rounder.getUpperRoundValue(xmax, distx);
            newxmin = Rounder.getLowerRoundValue(xmin, distx);
        }

        // Runs after rounding so the zero snap overrides the rounded value.
        if ((adjust == ROUND_Y) || (adjust == ROUND_XY))
        {
            if (ymin > 0.0 && (ymin - disty < 0.0))
                newymin = 0.0;
            if (ymax < 0.0 && (ymax + disty > 0.0))
                newymax = 0.0;
        }
        if ((adjust == ROUND_X) || (adjust == ROUND_XY))
        {
            if (xmin > 0.0 && (xmin - distx < 0.0))
                newxmin = 0.0;
            if (xmax < 0.0 && (xmax + distx > 0.0))
                newxmax = 0.0;
        }

        return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);
    }
    /**
     * Returns early on an unchanged value so the changed flag is not raised needlessly.
     */
    public void setEdge (int edge)
    {
        if (this.edge == edge) return;
        this.changed = true;
        this.edge = edge;
    }

    public void setLimits (CoordinateRect2D coordinates)
    {
        this.setLimits(coordinates.xmin, coordinates.xmax,
                coordinates.ymin, coordinates.ymax);
    }
    public void setLimits (double xmin, double xmax, double ymin, double ymax)
    {
        this.checkAndSetLimits(xmin, xmax, ymin, ymax);
    }
    /**
     * Grows the limits to the union of the current and the given rectangle; it never shrinks them.
     */
    public void ensureLimits (CoordinateRect2D coordinates)
    {
        double newxmin = (this.xmin < coordinates.xmin) ? this.xmin : coordinates.xmin;
        double newxmax = (this.xmax < coordinates.xmax) ? coordinates.xmax : this.xmax;
        double newymin = (this.ymin < coordinates.ymin) ? this.ymin : coordinates.ymin;
        double newymax = (this.ymax < coordinates.ymax) ? coordinates.ymax : this.ymax;
        this.setLimits(
                newxmin, newxmax, newymin, newymax);
    }
    /**
     * Moves only the bound nearer to zero; when ensurezero is set, setLimits calls back here, but
     * the range then holds zero and nothing more changes.
     */
    public void ensureZeroY ()
    {
        if (this.ymin > 0.0)
        {
            setLimits(this.xmin, this.xmax, 0.0, this.ymax);
            return;
        }
        if (this.ymax < 0.0)
        {
            setLimits(this.xmin, this.xmax, this.ymin, 0.0);
            return;
        }
    }
    public void ensureZeroX ()
    {
        if (xmin > 0.0)
        {
            setLimits(0.0, xmax, ymin, ymax);
            return;
        }
        if (xmax < 0.0)
        {
            setLimits(xmin, 0.0, ymin, ymax);
            return;
        }
    }
    /**
     * Raises changed when any bound differs, stores the bounds, then applies ensurezero. A min
     * above its max is stored as given.
     */
    private void checkAndSetLimits(double xmin, double xmax, double ymin, double ymax)
    {
        if (this.xmin != xmin || this.xmax != xmax ||
            this.ymin != ymin || this.ymax != ymax)
            this.changed = true;

        // Equal bounds would make the conversions divide by zero, so they are widened by one each
        // way, e.g. 3..3 becomes 2..4.
        if (xmin == xmax) {
            this.xmin = xmin - 1.0;
            this.xmax = xmin + 1.0;
        }
        else {
            this.xmin = xmin;
            this.xmax = xmax;
        }
        if (ymin == ymax) {
            this.ymin = ymin - 1.0;
            this.ymax = ymin + 1.0;
        }
        else {
            this.ymin = ymin;
            this.ymax = ymax;
        }

        if (this.ensurezero) {
            this.ensureZeroX();
            this.ensureZeroY();
        }
    }

    /**
     * Only sets the flag; current limits stay as they are until the next limit change.
     */
    public void ensureZero (boolean ensure)
    {
        this.ensurezero = ensure;
    }

    public void setPanel (MathPanel2D mathpanel2d)
    {
        this.mathpanel2d = mathpanel2d;
    }
    @Override
    public String toString ()
    {
        return "[xmin=" + xmin + ",xmax=" + xmax + " ymin=" + ymin + ",ymax=" + ymax + "]";
    }
    /**
     * Example: width 231, edge 15, no insets gives a span of 200 pixels; x 0 in -1..1 maps to
     * 15+round(0.5*200) = 115.
     */
    public int xToPixel (double x)
    {
        return edge + insets.left + (int) Math.round(((x - xmin) / (xmax - xmin))
                * (mathpanel2d.getWidth() - 2.0 * edge - insets.left - insets.right - 1.0));
    }
    /**
     * Measures from ymax so larger y values get smaller pixel rows.
     */
    public int yToPixel (double y)
    {
        return edge + insets.top + (int) Math.round(((ymax - y) / (ymax - ymin))
                * (mathpanel2d.getHeight() - 2.0 * edge - insets.top - insets.bottom - 1.0));
    }
    public Point project (Punkt2D a)
    {
        return new Point (xToPixel(a.x), yToPixel(a.y));
    }
    /**
     * Holds the rounded integer pixel positions in a Punkt2D.
     */
    public Punkt2D projectdouble (Punkt2D a)
    {
        return new Punkt2D (xToPixel(a.x), yToPixel(a.y));
    }
    /**
     * Returns a new rectangle each call, so changing it does not touch these limits.
     */
    public CoordinateRect2D getLimits()
    {
        return new CoordinateRect2D(xmin,xmax,ymin,ymax);
    }
    public double getXRange ()
    {
        return Math.abs(xmax - xmin);
    }
    public double getYRange ()
    {
        return Math.abs(ymax - ymin);
    }
    public double getMinRange ()
    {
        return Math.min(getYRange(), getXRange());
    }
    /**
     * Checks y first, then x; a bound exactly at zero counts as lying on that side, so 0..5 by
     * 0..5 is AREA_UPPERRIGHT.
     */
    public int getArea ()
    {
        if (ymin >= 0.0)
        {
            if (xmin >= 0.0)
                return AREA_UPPERRIGHT;
            else if (xmax <= 0.0)
                return AREA_UPPERLEFT;
            else
                return AREA_UPPER;
        }
        else if (ymax <= 0.0)
        {
            if (xmin >= 0.0)
                return AREA_LOWERRIGHT;
            else if (xmax <= 0.0)
                return AREA_LOWERLEFT;
            else
                return AREA_LOWER;
        }
        else
        {
            if (xmax <= 0.0)
                return AREA_LEFT;
            else if (xmin >= 0.0)
                return AREA_RIGHT;
            else
                return AREA_ALL;
        }
    }
}
