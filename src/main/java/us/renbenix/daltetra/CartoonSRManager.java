/*
 * Static Java front for a native SR library loaded with the class. init creates one manager on
 * first use (its constructor runs nInit, then the document path is set), stores the context and
 * passes a key, a code and a trimmed package name to nConfigKey; release drops the manager and
 * calls nRelease. Every public entry point except openPerformaceDetection first checks for a
 * manager and, without one, does nothing, returns false or reports a not-init error through its
 * callback. getEffect copies each requested model through AIToolDemo and passes the copied paths
 * to native code, while the result-returning overloads gather the callback outcome into an
 * AIEffectResult.
 */
package us.renbenix.daltetra;

import android.content.Context;

import java.util.ArrayList;

import us.renbenix.aiclient.AIClient;
import us.renbenix.daltetra.components.data.AIEffectResult;
import us.renbenix.daltetra.components.data.AIError;
import us.renbenix.daltetra.components.data.AIResult;
import us.renbenix.daltetra.components.param.AICallBack;
import us.renbenix.daltetra.components.param.AIParam;
import us.renbenix.daltetra.tools.AIToolDemo;

class CartoonSRManager {

    /**
     * native init
     *
     */
    private static native void nInit();

    /**
     * setup document path
     *
     * @param  path path of document
     */
    private static native void nSetupDocumentPath(String path);

    /**
     * native release
     *
     */
    private static native void nRelease();

    /**
     * is available
     *
     */
    private static native boolean nIsAvailable(DALTETRADefine.AILibType type);

    /**
     * native enableDebugInfo
     *
     */
    private static native void nEnableDebugInfo(boolean enable, boolean verbose);

    /**
     * native configKey
     *
     */
    private static native boolean nConfigKey(String key,String code,String packageName);

    /**
     * native  get effect
     */
    private static native void nGetEffect(AIParam param, ArrayList<String> models, boolean sync, AICallBack callback);

    private static native void nCancel(DALTETRADefine.AILibType type,AICallBack callback);

    /**
     * native clear cache
     */
    private static native void nClear(DALTETRADefine.AILibType type);


    /**
     * Single shared instance; null before init and after release, which is exactly what
     * checkManager tests.
     */
    private static CartoonSRManager manager;

    /**
     * Holds the last callback passed to cancel or getEffect.
     */
    private AICallBack cback;

    private Context sdkContext;

    private Boolean enablePerformace = false;



    public static void openPerformaceDetection(Boolean real){
        // Needs init first: there is no checkManager guard here, so a null manager throws
        // NullPointerException.
        manager.enablePerformace = real;
    }

    /**
     *  use this method to init manager. it can be call more than once.
     * @param ctx sdk context
     */
    public static void init(Context ctx) {
        // Native setup runs only on the first call or the first after release; later calls just
        // replace the context and configure the key again.
        if (manager == null) {
            manager = new CartoonSRManager();
            AIToolDemo demo = new AIToolDemo();
            nSetupDocumentPath(demo.checkDir(ctx,"DALTETRA/CoreAI"));
        }
        manager.sdkContext = ctx;
        // 设置加密秘钥
        AIClient aiClient = new AIClient();
        // configKey reads sdkContext, so the context must be stored above first; its boolean
        // result is ignored.
        manager.configKey(aiClient.getKey(),aiClient.getCode());
    }

    public static void release() {
        if (checkManager()) {
            // Cleared before nRelease, so every entry point takes its not-initialised path until
            // init runs again.
            manager = null;
            nRelease();
        }
    }


    /**
     *
     * @param key 算法密钥
     * @param code 客户识别码
     */
    private static boolean configKey(String key,String code) {
        if(!checkManager())
            return false;
        String packageName = manager.sdkContext.getApplicationContext().getPackageName();
        // Only the first matching branch runs; for example com.example.app.release becomes
        // com.example.app.
        if(packageName.contains("debug")){
            packageName = packageName.replace(".debug","");
        }else if(packageName.contains("release")){
            packageName = packageName.replace(".release","");
        }
        return nConfigKey(key,code,packageName);
    }


    public static boolean isAvailable(DALTETRADefine.AILibType type) {
        if (!checkManager())
            return false;
        else
            return nIsAvailable(type);
    }


    private static boolean checkManager() {
        if (manager == null)
            return false;
        return true;
    }

    public static void clear(DALTETRADefine.AILibType type) {
        if (checkManager())
            nClear(type);
    }

    public static void cancel(DALTETRADefine.AILibType type,AICallBack callback){
        if (!checkManager()) {
            // Fails through the callback with ErrorCode.OTHER instead of throwing.
            callback.onFailed(new AIError(AIError.ErrorCode.OTHER,"CartoonSRManager not init"));
            return;
        }
        manager.cback = callback;
        nCancel(type,callback);
    }

    public static void enableDebugInfo(boolean enable) {
        // The verbose flag defaults to false.
        enableDebugInfo(enable, false);
    }

    public static void enableDebugInfo(boolean enable,boolean showbf) {
        if (checkManager()) {
            nEnableDebugInfo(enable,showbf);
        }
    }

    public static void getEffect(AIParam param, AICallBack cback){
        // Defaults to sync = true.
        getEffect(param,true,cback);
    }

    public static void getEffect(AIParam param, boolean sync, AICallBack cback) {
        if (!checkManager()) {
            cback.onFailed(new AIError(AIError.ErrorCode.OTHER,"CartoonSRManager not init"));
            return;
        }
        // Stays empty when param.models is empty, so the native call then receives an empty list.
        ArrayList<String> modelpaths = new ArrayList<>();
        if (!param.models.isEmpty()) {  // 更新实际模型路径
            AIToolDemo demo = new AIToolDemo();
            // Each name is replaced by the path copyModelTo returns; the first null ends the
            // request with a MODEL error naming that file, and nGetEffect is never reached.
            for (int i=0; i<param.models.size(); i++) {
                String temp = param.models.get(i);
                String success = demo.copyModelTo(manager.sdkContext,temp);
                if (success == null) {
                    cback.onFailed(new AIError(AIError.ErrorCode.MODEL,"model file not found:"+temp));
                    return;
                }
                modelpaths.add(success);
            }
        }

        // Stored only after every model has been copied, just before the native call.
        manager.cback = cback;
        nGetEffect(param,modelpaths,sync,cback);
    }

    public static AIEffectResult getEffect(AIParam param) {
        return getEffect(param,true);
    }

    public static AIEffectResult getEffect(AIParam param,boolean sync) {
        // Its fields are set only by callbacks made before this method returns; the not-init and
        // missing-model failures always land in error this way.
        final AIEffectResult resultE = new AIEffectResult();
        getEffect(param, sync, new AICallBack<AIResult>() {
            @Override
            public void onSucceed(AIResult result) {
                resultE.result = result;
            }
            @Override
            public void onFailed(AIError error) {
                resultE.error = error;
            }

            @Override
            public void onProgressChanged(float v) {

            }

            @Override
            public void onCanceled(boolean b) {

            }
        });
        return resultE;
    }

    private CartoonSRManager() {
        // Runs nInit once per instance, and init builds an instance only when none exists.
        CartoonSRManager.this.nInit();
    }

    static {
        // Loads the native library when the class initialises, before any native method can be
        // called.
        System.loadLibrary("SolnoTiaSR");
    }
}
