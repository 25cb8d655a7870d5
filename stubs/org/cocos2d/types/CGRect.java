/* Stand-in for cocos2d-android's CGRect (the engine is served by no registry): origin, size and the two tests. */
package org.cocos2d.types;

/**
 * Rectangles are held as origin plus size; containsPoint leaves out the far edges, while
 * intersects counts touching edges.
 */
public class CGRect {
    public CGPoint origin;
    public CGSize size;

    private CGRect(float x, float y, float w, float h) {
        origin = CGPoint.make(x, y);
        size = CGSize.make(w, h);
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(x, y, w, h);
    }

    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.y >= r.origin.y
                && p.x < r.origin.x + r.size.width && p.y < r.origin.y + r.size.height;
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return a.origin.x <= b.origin.x + b.size.width && b.origin.x <= a.origin.x + a.size.width
                && a.origin.y <= b.origin.y + b.size.height && b.origin.y <= a.origin.y + a.size.height;
    }
}
