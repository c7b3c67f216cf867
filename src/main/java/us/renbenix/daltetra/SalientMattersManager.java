/*
 * Java front for a native salient-matters library loaded in the static block, with the same
 * singleton lifecycle as the other AI managers: init, guarded calls, release. It differs in init,
 * which configures the key only when the context object changes. getEffect copies each named model
 * through AIToolDemo and passes the copied paths to nGetEffect; the AIEffectResult overloads
 * capture the callback outcome. preProcess is a static native called directly, without the manager
 * check.
 */
package us.renbenix.daltetra;

import android.content.Context;

import java.util.ArrayList;

import us.renbenix.aiclient.AIClient;
import us.renbenix.daltetra.components.data.AIEffectResult;
import us.renbenix.daltetra.components.data.AIError;
import us.renbenix.daltetra.components.data.AIImage;
import us.renbenix.daltetra.components.data.AIProcessResult;
import us.renbenix.daltetra.components.data.AIResult;
import us.renbenix.daltetra.components.param.AICallBack;
import us.renbenix.daltetra.components.param.AIParam;
import us.renbenix.daltetra.tools.AIToolDemo;

class SalientMattersManager {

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
     * Shared singleton; null before init and after release.
     */
    private static SalientMattersManager manager;

    /**
     * The callback last handed to cancel or getEffect.
     */
    private AICallBack cback;

    private Context sdkContext;

    private Boolean enablePerformace = false;

    public static void openPerformaceDetection(Boolean real){
        // Requires a prior init; a null manager here throws NullPointerException.
        manager.enablePerformace = real;
    }

    /**
     *  use this method to init manager. it can be call more than once.
     * @param ctx sdk context
     */
    public static void init(Context ctx) {
        // nInit and the document path setup happen only when no manager exists.
        if (manager == null) {
            manager = new SalientMattersManager();
            AIToolDemo demo = new AIToolDemo();
            nSetupDocumentPath(demo.checkDir(ctx,"DALTETRA/CoreAI"));
        }
        // Compares by reference: passing the same Context object again skips reconfiguration,
        // while a different object stores it and calls configKey again; on the first call
        // sdkContext is null, so the key is always configured.
        if(ctx != manager.sdkContext){
            manager.sdkContext = ctx;
            // 设置加密秘钥
            AIClient aiClient = new AIClient();
            // Runs after sdkContext is updated, because configKey reads the package name from it.
            manager.configKey(aiClient.getKey(),aiClient.getCode());
        }
    }

    public static void release() {
        if (checkManager()) {
            // Cleared before nRelease, so init has to run again before further use.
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
        // Only one suffix is stripped, and debug is tested first; com.example.app.release becomes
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
            // Reports OTHER through the callback and skips nCancel when not initialised.
            callback.onFailed(new AIError(AIError.ErrorCode.OTHER,"SalientMattersManager not init"));
            return;
        }
        manager.cback = callback;
        nCancel(type,callback);
    }

    public static void enableDebugInfo(boolean enable) {
        // Defaults verbose output to off.
        enableDebugInfo(enable, false);
    }

    public static void enableDebugInfo(boolean enable,boolean showbf) {
        if (checkManager()) {
            nEnableDebugInfo(enable,showbf);
        }
    }

    public static void getEffect(AIParam param, AICallBack cback){
        // Runs in sync mode unless a flag is given.
        getEffect(param,true,cback);
    }

    public static void getEffect(AIParam param, boolean sync, AICallBack cback) {
        if (!checkManager()) {
            cback.onFailed(new AIError(AIError.ErrorCode.OTHER,"SalientMattersManager not init"));
            return;
        }
        // Left empty when param.models is empty, and that empty list is still passed on.
        ArrayList<String> modelpaths = new ArrayList<>();
        if (!param.models.isEmpty()) {  // 更新实际模型路径
            AIToolDemo demo = new AIToolDemo();
            // Each model is copied in turn; the first null path reports a MODEL error naming that
            // model and returns without the native call.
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

        // Set only after all copies succeed, right before the native request.
        manager.cback = cback;
        nGetEffect(param,modelpaths,sync,cback);
    }

    public static AIEffectResult getEffect(AIParam param) {
        return getEffect(param,true);
    }

    public static AIEffectResult getEffect(AIParam param,boolean sync) {
        // The returned object reflects only callbacks made before getEffect returns; not-init and
        // missing-model failures always set error.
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

    /**
     * 预处理入口
     *
     * @param image      原始输入数据
     * @param libType    算法库
     * @return 处理后的结果, nil表示处理失败
     *
     */
    public static native AIProcessResult preProcess(AIImage image, DALTETRADefine.AILibType libType);

    private SalientMattersManager() {
        // nInit runs once for each instance created by init.
        SalientMattersManager.this.nInit();
    }

    static {
        // Loads the native library when the class initialises, so the natives are bound before
        // first use.
        System.loadLibrary("AISalientMatters");
    }
}
