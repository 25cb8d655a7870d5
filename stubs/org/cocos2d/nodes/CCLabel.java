/* Stand-in for cocos2d-android's CCLabel (the engine is served by no registry): a node that keeps its text; it draws nothing. */
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
    private String text;

    protected CCLabel(String text) {
        this.text = text;
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text);
    }

    public void setString(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
