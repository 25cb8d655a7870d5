/* Stand-in for cocos2d-android's CCTexture2D (the engine is served by no registry): holds an image's name and size, read from the PNG header in assets/. */
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
    private final String name;
    private final int width, height;

    public CCTexture2D(String name) {
        this.name = name;
        try (DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(name))) {
            // A PNG starts with an 8-byte signature and the IHDR chunk: length, type, width, height.
            in.skipBytes(16);
            width = in.readInt();
            height = in.readInt();
        } catch (IOException e) {
            throw new IllegalArgumentException("no image " + name, e);
        }
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
