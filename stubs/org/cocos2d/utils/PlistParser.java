/* Stand-in for cocos2d-android's PlistParser (the engine is served by no registry): reads a flat XML plist dict from assets/. */
package org.cocos2d.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PlistParser {
    /** Values come as String, Integer, Float or Boolean, by the plist element. */
    public static HashMap<String, Object> parse(String name) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String key = null;
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if (tag.equals("key")) key = parser.nextText();
                else if (tag.equals("string")) map.put(key, parser.nextText());
                else if (tag.equals("integer")) map.put(key, Integer.valueOf(parser.nextText().trim()));
                else if (tag.equals("real")) map.put(key, Float.valueOf(parser.nextText().trim()));
                else if (tag.equals("true") || tag.equals("false")) map.put(key, Boolean.valueOf(tag));
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("cannot read " + name, e);
        }
        return map;
    }
}
