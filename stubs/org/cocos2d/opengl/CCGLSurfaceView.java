/* Stand-in for cocos2d-android's CCGLSurfaceView (the engine is served by no registry): a plain view that draws nothing and hands its touches to the director. */
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return CCDirector.sharedDirector().onTouchEvent(event);
    }
}
