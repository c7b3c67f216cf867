package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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
 * <p>
 * The entities that the project loads, inserts and updates are kept with their parameters (by
 * guid), so the requests whose answers the code awaits get them from what was sent: a bind answers
 * each source entity's own transform (Translate, Anchor, Scale, Rotation) before and after, as its
 * place on screen stays; a text size is the Size that the text entity carries; the auxiliary data
 * of a layer (FetchProjectAuxiliaryData) are its bounding box and anchor at the render time, placed
 * from its Size, Anchor, Scale, Rotation and Translate (pixels from the project's centre) on the
 * project size, an anchor change's translate offset (the pivot's move across the scaled size), and
 * a screen translate converted to the layer's (the same, as no parent moves it). Key-frame curves
 * are not evaluated: each parameter's own value stands for every time.
 * Like Unity's player loop, the engine runs a frame at its target frame rate (30 until
 * UpdateEngineTargetFrameRate sets it): each frame ends with its render texture reported
 * (UnityAeMethodCallback.onTextureRenderEnd, the engine's one texture, never drawn into) and the
 * render plugin's final-texture event (10011) issued to the bridge's GL handler through the native
 * side (issuePluginEvent), as the engine's render plugin does.
 */
public class UnityPlayer extends FrameLayout {
    /** The engine's message function, as the engine registers it with the bridge. */
    private static final long ENGINE_FUNCTION = 1L;

    private static final ScheduledExecutorService ENGINE = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UnityMain");
        thread.setDaemon(true);
        return thread;
    });

    private static boolean started;

    /** The render plugin's final-texture event, as the bridge's GL handler reads it. */
    private static final int REPORT_FINAL_TEXTURE = 10011;

    /** The texture the engine renders each frame into. */
    private static final long RENDER_TEXTURE = 1L;

    /** Frames per second of the player loop, as UpdateEngineTargetFrameRate sets it. */
    private static volatile int targetFrameRate = 30;

    static {
        // The render plugin's native side, which the bridge's GL handler registers with (nativeInit).
        System.loadLibrary("unity-interface");
    }

    /** Hands [eventId] to the GL handler registered with the native side, as GL.IssuePluginEvent does. */
    private static native void issuePluginEvent(int eventId);

    /** The project's background colour (r, g, b, a in 0..1), as UpdateProjectBackgroundColor sets it. */
    private static final float[] background = {0f, 0f, 0f, 1f};

    /** The size the engine renders at (width, height), as UpdateProjectSizeAndRenderSize sets it. */
    private static final int[] renderSize = {0, 0};

    /** The project size (width, height), as UpdateProjectSizeAndRenderSize sets it. */
    private static final int[] projectSize = {0, 0};

    /** Each entity's parameters (name to value, as sent), by guid; touched on the engine thread only. */
    private static final Map<String, Map<String, String>> entities = new HashMap<>();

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
            ENGINE.execute(UnityPlayer::playerLoopFrame);
        });
    }

    /** One frame of the player loop: the frame's texture and its final-texture event, then the next frame. */
    private static void playerLoopFrame() {
        try {
            UnityAeMethodCallback.onTextureRenderEnd(RENDER_TEXTURE);
            issuePluginEvent(REPORT_FINAL_TEXTURE);
        } catch (RuntimeException e) {
            // As Unity's player loop does, an exception thrown in a frame's callbacks is logged and the loop goes on.
            Log.e("Unity", "exception in the frame's callbacks", e);
        } finally {
            ENGINE.schedule(UnityPlayer::playerLoopFrame, 1000L / Math.max(1, targetFrameRate), TimeUnit.MILLISECONDS);
        }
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
            case "UpdateEngineTargetFrameRate": {
                targetFrameRate = Integer.parseInt(args.trim());
                return "";
            }
            case "UpdateProjectSizeAndRenderSize": {
                JSONObject sizes = new JSONObject(args);
                JSONObject size = sizes.getJSONObject("renderSize");
                synchronized (renderSize) {
                    renderSize[0] = size.getInt("x");
                    renderSize[1] = size.getInt("y");
                }
                JSONObject project = sizes.getJSONObject("projectSize");
                projectSize[0] = project.getInt("x");
                projectSize[1] = project.getInt("y");
                return "";
            }
            case "LoadEntity": {
                entities.clear();
                remember(new JSONObject(new JSONObject(args).getString("entityData")));
                return "";
            }
            case "InsertEntity":
            case "UpdateEntity":
            case "UpdateEntityRecursively": {
                JSONArray items = new JSONArray(args);
                for (int i = 0; i < items.length(); i++) {
                    remember(items.getJSONObject(i).getJSONObject("entity"));
                }
                return "";
            }
            case "DeleteEntity": {
                JSONArray guids = new JSONArray(args);
                for (int i = 0; i < guids.length(); i++) {
                    entities.remove(guids.getString(i));
                }
                return "";
            }
            case "BindEntity":
                return bind(new JSONArray(args));
            case "GetTextSizeFunc": {
                JSONObject size = new JSONObject(parametersOf(new JSONObject(args)).getOrDefault("Size", "{}"));
                return "(" + (float) size.optDouble("x", 0) + ", " + (float) size.optDouble("y", 0) + ")";
            }
            case "FetchProjectAuxiliaryData":
                return auxiliaryData(new JSONArray(args));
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

    /** Keeps the parameters that [entity] carries (over those it had) and those of its child entities and effects. */
    private static void remember(JSONObject entity) throws JSONException {
        Map<String, String> parameters = entities.get(entity.getString("guid"));
        if (parameters == null) {
            parameters = new HashMap<>();
            entities.put(entity.getString("guid"), parameters);
        }
        parameters.putAll(parametersOf(entity));
        for (String children : new String[]{"childEntities", "childEffects"}) {
            JSONArray list = entity.optJSONArray(children);
            for (int i = 0; list != null && i < list.length(); i++) {
                remember(list.getJSONObject(i));
            }
        }
    }

    private static Map<String, String> parametersOf(JSONObject entity) throws JSONException {
        Map<String, String> parameters = new HashMap<>();
        JSONArray list = entity.optJSONArray("parameters");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject parameter = list.getJSONObject(i);
            parameters.put(parameter.getString("name"), parameter.getString("value"));
        }
        return parameters;
    }

    /** A vector parameter of entity [guid] ({"x":..,"y":..,"z":..}), or [fallback] where it has none. */
    private static JSONObject vector(String guid, String name, String fallback) throws JSONException {
        Map<String, String> parameters = entities.get(guid);
        String value = parameters == null ? null : parameters.get(name);
        return new JSONObject(value == null ? fallback : value);
    }

    /** The bind's answer: each source entity's transform, which stays as it shows. */
    private static String bind(JSONArray binds) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < binds.length(); i++) {
            String source = binds.getJSONObject(i).getString("sourceEntity");
            JSONObject transform = new JSONObject();
            transform.put("Translate", vector(source, "Translate", "{\"x\":0,\"y\":0,\"z\":0}"));
            transform.put("Anchor", vector(source, "Anchor", "{\"x\":0.5,\"y\":0.5}"));
            transform.put("Scale", vector(source, "Scale", "{\"x\":1,\"y\":1,\"z\":1}"));
            transform.put("Rotation", vector(source, "Rotation", "{\"x\":0,\"y\":0,\"z\":0}"));
            answer.put(new JSONObject()
                .put("sourceEntity", source)
                .put("trans", transform)
                .put("oldTrans", new JSONObject(transform.toString()))
                .put("isChildEffect", false)
                .put("success", entities.containsKey(source)));
        }
        return answer.toString();
    }

    /** One result a requested data type (AuxiliaryDataType's codes), from the layers' parameters. */
    private static String auxiliaryData(JSONArray requests) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            int type = request.getInt("dataType");
            String args = request.getString("args");
            String result = "";
            switch (type) {
                case 0: { // FRAME: each layer's bounding box, in parts of the project's width and height
                    JSONArray guids = new JSONArray(args);
                    JSONArray boxes = new JSONArray();
                    for (int g = 0; g < guids.length(); g++) {
                        boxes.put(boundingBox(guids.getString(g)));
                    }
                    result = boxes.toString();
                    break;
                }
                case 3: { // ANCHOR_POINTS: each layer's anchor on screen at the render time
                    JSONArray guids = new JSONArray(args);
                    JSONArray anchors = new JSONArray();
                    for (int g = 0; g < guids.length(); g++) {
                        JSONObject pivot = boundingBox(guids.getString(g)).getJSONObject("pivot");
                        anchors.put(new JSONObject()
                            .put("sourceEntity", guids.getString(g))
                            .put("newAnchorPointTransformationList", new JSONArray()
                                .put(new JSONObject().put("time", request.getDouble("renderTime")).put("point", pivot))));
                    }
                    result = anchors.toString();
                    break;
                }
                case 5: { // RELATIVE_POSITION: the translate offset that keeps the layer in place as its anchor moves
                    JSONObject anchor = new JSONObject(args);
                    String guid = anchor.getString("sourceEntity");
                    JSONObject size = vector(guid, "Size", "{\"x\":0,\"y\":0}");
                    JSONObject scale = vector(guid, "Scale", "{\"x\":1,\"y\":1,\"z\":1}");
                    JSONObject from = anchor.getJSONObject("oldPivot");
                    JSONObject to = anchor.getJSONObject("newPivot");
                    double x = (to.getDouble("x") - from.getDouble("x")) * size.getDouble("x") * scale.getDouble("x");
                    double y = (to.getDouble("y") - from.getDouble("y")) * size.getDouble("y") * scale.getDouble("y");
                    result = new JSONObject()
                        .put("sourceEntity", guid)
                        .put("offset", new JSONObject().put("x", x).put("y", y))
                        .toString();
                    break;
                }
                case 6: // CONVERT_TRANSLATE_TO_SCREEN: a layer that no parent moves has the screen's translate
                    result = args;
                    break;
                default:
                    break;
            }
            answer.put(new JSONObject().put("dataType", type).put("result", result));
        }
        return answer.toString();
    }

    /** Layer [guid]'s corners and pivot on the project, in parts of its width and height (0..1 from the top left). */
    private static JSONObject boundingBox(String guid) throws JSONException {
        JSONObject size = vector(guid, "Size", "{\"x\":0,\"y\":0}");
        JSONObject anchor = vector(guid, "Anchor", "{\"x\":0.5,\"y\":0.5}");
        JSONObject scale = vector(guid, "Scale", "{\"x\":1,\"y\":1,\"z\":1}");
        JSONObject rotation = vector(guid, "Rotation", "{\"x\":0,\"y\":0,\"z\":0}");
        JSONObject translate = vector(guid, "Translate", "{\"x\":0,\"y\":0,\"z\":0}");
        double width = Math.max(1, projectSize[0]);
        double height = Math.max(1, projectSize[1]);
        double pivotX = width / 2 + translate.getDouble("x");
        double pivotY = height / 2 + translate.getDouble("y");
        double angle = Math.toRadians(rotation.optDouble("z", 0));
        double w = size.getDouble("x") * scale.getDouble("x");
        double h = size.getDouble("y") * scale.getDouble("y");
        double left = -anchor.getDouble("x") * w;
        double top = -anchor.getDouble("y") * h;
        double[][] corners = {{left, top}, {left, top + h}, {left + w, top}, {left + w, top + h}};
        String[] names = {"leftTop", "leftBottom", "rightTop", "rightBottom"};
        JSONObject box = new JSONObject().put("sourceEntity", guid);
        for (int i = 0; i < corners.length; i++) {
            double x = corners[i][0] * Math.cos(angle) - corners[i][1] * Math.sin(angle);
            double y = corners[i][0] * Math.sin(angle) + corners[i][1] * Math.cos(angle);
            box.put(names[i], new JSONObject().put("x", (pivotX + x) / width).put("y", (pivotY + y) / height));
        }
        box.put("pivot", new JSONObject().put("x", pivotX / width).put("y", pivotY / height));
        return box.put("isValid", entities.containsKey(guid));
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
