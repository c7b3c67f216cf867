package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The Unity runtime is
 * not available here: this view renders nothing and only keeps the members the project calls, so
 * its code can run. The real player reports engine start through its own callbacks, which never
 * fire here.
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public void destroy() {
    }

    public boolean isFinishing() {
        return false;
    }

    public void kill() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
