package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ai.cyvevia.video.unitynativebridge.UnityNativeBridge;
import us.renbenix.nativeinterface.UnityMessageSender;
import us.renbenix.unityae.api.UnityAeMethodCallback;
import us.renbenix.unityae.api.UnityStatusMethodCallback;

/**
 * Stand-in for the Unity engine and its player view (com.unity3d.player.UnityPlayer) with the
 * project's engine scripts. The Unity runtime is not available here: the view renders nothing and
 * keeps the members the project calls. The engine runs on its own thread ("UnityMain"), started the
 * first time a player resumes: it registers its message function with the bridge
 * (UnityMessageSender.onUnityFuncCallback) and reports that it is initialized
 * (UnityStatusMethodCallback), as the engine's scripts do. Each message that the bridge's native
 * side (stubs/jni/unity-interface.c) hands on is answered on that thread through
 * UnityAeMethodCallback.onMethodCompleted, with the message's own completion key and what the
 * messages themselves gave: the engine draws no picture, so a screen colour is the project's
 * background colour, and a frame rendered for the buffer export (RenderFrame with "newExport") is
 * the render size that UpdateProjectSizeAndRenderSize set, filled with that colour, handed to
 * UnityNativeBridge as RGBA bytes.
 */
public class UnityPlayer extends FrameLayout {
    /** The engine's message function, as the engine registers it with the bridge. */
    private static final long ENGINE_FUNCTION = 1L;

    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UnityMain");
        thread.setDaemon(true);
        return thread;
    });

    private static boolean started;

    /** The project's background colour (r, g, b, a in 0..1), as UpdateProjectBackgroundColor sets it. */
    private static final float[] background = {0f, 0f, 0f, 1f};

    /** The size the engine renders at (width, height), as UpdateProjectSizeAndRenderSize sets it. */
    private static final int[] renderSize = {0, 0};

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

    /** The first resume starts the engine. */
    public void resume() {
        startEngine();
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    private static synchronized void startEngine() {
        if (started) {
            return;
        }
        started = true;
        ENGINE.execute(() -> {
            UnityMessageSender.onUnityFuncCallback(ENGINE_FUNCTION);
            UnityStatusMethodCallback.onEngineInitialized();
        });
    }

    /** A message for the engine function [function], from the bridge's native side; answered in order on the engine thread. */
    static void receiveMessage(long function, String message) {
        if (function != ENGINE_FUNCTION) {
            return;
        }
        ENGINE.execute(() -> answer(message));
    }

    private static void answer(String message) {
        String method;
        String args;
        String completed;
        try {
            JSONObject envelope = new JSONObject(message);
            method = envelope.getString("method");
            args = envelope.optString("args");
            completed = envelope.optString("completed");
        } catch (JSONException e) {
            UnityAeMethodCallback.onEngineError("unreadable message: " + message);
            return;
        }
        String result;
        try {
            result = run(method, args);
        } catch (JSONException e) {
            if (!completed.isEmpty()) {
                UnityAeMethodCallback.onMethodCompleted(completed, "", true);
            }
            return;
        }
        if (!completed.isEmpty()) {
            UnityAeMethodCallback.onMethodCompleted(completed, result, false);
        }
    }

    /** Runs [method] with [args]: the answer the engine gives with its completion. */
    private static String run(String method, String args) throws JSONException {
        switch (method) {
            case "UpdateProjectBackgroundColor": {
                JSONObject color = new JSONObject(args);
                synchronized (background) {
                    background[0] = (float) color.getDouble("r");
                    background[1] = (float) color.getDouble("g");
                    background[2] = (float) color.getDouble("b");
                    background[3] = (float) color.getDouble("a");
                }
                return "";
            }
            case "UpdateProjectSizeAndRenderSize": {
                JSONObject size = new JSONObject(args).getJSONObject("renderSize");
                synchronized (renderSize) {
                    renderSize[0] = size.getInt("x");
                    renderSize[1] = size.getInt("y");
                }
                return "";
            }
            case "RenderFrame": {
                if (new JSONObject(args).optBoolean("newExport")) {
                    UnityNativeBridge.onBufferAvailable(frame());
                }
                return "";
            }
            case "GetScreenColorByOffset": {
                // No picture is drawn: every point of the screen shows the background, as RRGGBBAA.
                synchronized (background) {
                    return String.format(Locale.ROOT, "%02X%02X%02X%02X",
                        channel(background[0]), channel(background[1]), channel(background[2]), channel(background[3]));
                }
            }
            default:
                return "";
        }
    }

    /** A frame of the render size in the background colour, RGBA bytes row by row. */
    private static byte[] frame() {
        int width;
        int height;
        synchronized (renderSize) {
            width = renderSize[0];
            height = renderSize[1];
        }
        byte[] rgba = new byte[width * height * 4];
        synchronized (background) {
            for (int i = 0; i < rgba.length; i += 4) {
                rgba[i] = (byte) channel(background[0]);
                rgba[i + 1] = (byte) channel(background[1]);
                rgba[i + 2] = (byte) channel(background[2]);
                rgba[i + 3] = (byte) channel(background[3]);
            }
        }
        return rgba;
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
