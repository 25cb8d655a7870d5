package com.mivino.TrampolineCocos2dv;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Managers.SoundManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/**
 * The launcher: shows the engine's view, sizes the 320 x 480 design to the window, loads the
 * settings and runs the main menu.
 */
public class TrampolineCocos2dv extends Activity {
    public static TrampolineCocos2dv instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        CCGLSurfaceView surfaceView = new CCGLSurfaceView(this);
        setContentView(surfaceView);
        CCDirector.sharedDirector().attachInView(surfaceView);

        Macros.m_szWindow = CCDirector.sharedDirector().winSize();
        Macros.m_szScale = CGSize.make(Macros.m_szWindow.width / 320, Macros.m_szWindow.height / 480);

        // SharedPref must be ready before the main menu reads it.
        AppSettings.defineUserDefault();
        CCDirector.sharedDirector().runWithScene(MainMenuLayer.scene());
    }

    @Override
    protected void onPause() {
        super.onPause();
        CCDirector.sharedDirector().pause();
        SoundManager.sharedSoundManager().pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CCDirector.sharedDirector().resume();
        // Music that the player turned off stays off.
        if (Global.g_bSoundEnable) {
            SoundManager.sharedSoundManager().resumeBackgroundMusic();
        }
    }

    public void showFullscreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }
}
