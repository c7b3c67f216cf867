/*
 * Java front for a native motion-blur library loaded in the static block, built on the same
 * singleton pattern as the other AI managers. init creates one instance on first use, stores the
 * context and configures the key; release clears it; each guarded entry point falls back to a
 * no-op, false or a not-init callback failure when no manager exists. getEffect turns model names
 * into copied file paths before calling nGetEffect. Beyond that flow it offers static natives,
 * called directly without the manager check, that preprocess an image, compute AIFrameDescriptor
 * lists from a size, a curve point and input points, and score how alike two frames are.
 */
package us.renbenix.daltetra;

import android.content.Context;

import java.util.ArrayList;

import us.renbenix.aiclient.AIClient;
import us.renbenix.daltetra.components.data.AIEffectResult;
import us.renbenix.daltetra.components.data.AIError;
import us.renbenix.daltetra.components.data.AIImage;
import us.renbenix.daltetra.components.data.AIPoint;
import us.renbenix.daltetra.components.data.AIProcessResult;
import us.renbenix.daltetra.components.data.AIResult;
import us.renbenix.daltetra.components.param.AICallBack;
import us.renbenix.daltetra.components.param.AIParam;
import us.renbenix.daltetra.tools.AIToolDemo;

class MotionBlurManager {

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
     * The one shared instance; checkManager treats null as not initialised.
     */
    private static MotionBlurManager manager;

    /**
     * Keeps a reference to the callback most recently given to cancel or getEffect.
     */
    private AICallBack cback;

    private Context sdkContext;

    private Boolean enablePerformace = false;

    public static void openPerformaceDetection(Boolean real){
        // No guard here: calling this before init throws NullPointerException.
        manager.enablePerformace = real;
    }

    /**
     *  use this method to init manager. it can be call more than once.
     * @param ctx sdk context
     */
    public static void init(Context ctx) {
        // The constructor runs nInit before the document path is set, and both happen only while
        // no manager exists.
        if (manager == null) {
            manager = new MotionBlurManager();
            AIToolDemo demo = new AIToolDemo();
            nSetupDocumentPath(demo.checkDir(ctx,"DALTETRA/CoreAI"));
        }
        // Replaced on every call, so the latest context is the one configKey and the model copies
        // use.
        manager.sdkContext = ctx;
        // 设置加密秘钥
        AIClient aiClient = new AIClient();
        // Needs sdkContext set just above; a false result from the native key check is not acted
        // on.
        manager.configKey(aiClient.getKey(),aiClient.getCode());
    }

    public static void release() {
        if (checkManager()) {
            // Nulled first, so checks made after this point report not initialised.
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
        // A name containing debug loses .debug and the release test is skipped; for example
        // com.example.app.debug becomes com.example.app.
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
            // Without a manager the callback gets an OTHER error and nCancel is not called.
            callback.onFailed(new AIError(AIError.ErrorCode.OTHER,"MotionBlurManager not init"));
            return;
        }
        manager.cback = callback;
        nCancel(type,callback);
    }

    public static void enableDebugInfo(boolean enable) {
        // Same as the two-argument form with verbose output off.
        enableDebugInfo(enable, false);
    }

    public static void enableDebugInfo(boolean enable,boolean showbf) {
        if (checkManager()) {
            nEnableDebugInfo(enable,showbf);
        }
    }

    public static void getEffect(AIParam param, AICallBack cback){
        // The callback form runs in sync mode by default.
        getEffect(param,true,cback);
    }

    public static void getEffect(AIParam param, boolean sync, AICallBack cback) {
        if (!checkManager()) {
            cback.onFailed(new AIError(AIError.ErrorCode.OTHER,"MotionBlurManager not init"));
            return;
        }
        // Filled with copied model paths in the same order as param.models.
        ArrayList<String> modelpaths = new ArrayList<>();
        if (!param.models.isEmpty()) {  // 更新实际模型路径
            AIToolDemo demo = new AIToolDemo();
            // One failed copy aborts the whole request with a MODEL error, before any callback is
            // stored.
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

        // Only reached when every copy succeeded.
        manager.cback = cback;
        nGetEffect(param,modelpaths,sync,cback);
    }

    public static AIEffectResult getEffect(AIParam param) {
        return getEffect(param,true);
    }

    public static AIEffectResult getEffect(AIParam param,boolean sync) {
        // Holds whatever result or error the callback has set by the time getEffect returns; an
        // early failure is recorded in error.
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


    /**
     * Calculates the frame descriptors for the given size, curve point and input points.
     */
    public static native ArrayList<AIFrameDescriptor> nCalculateFrame(double inWidth, double inHeight,
                                                                      AIPoint curvePoint, ArrayList<AIPoint> inVec);


    /**
     * 两帧图片的相似度
     *
     * @param firstImage    第一帧图片
     * @param secondImage   第二帧图片
     * @param fastMode      是否是快速模式，快速模式下，结果精度降低
     * @param interNum      插值张数
     * @return 相似度
     *
     */
    public static  native float nframeSimilarityDetection(AIImage firstImage, AIImage secondImage,
                                                   boolean fastMode, int interNum, int limitSize);

    private MotionBlurManager() {
        // Native initialisation happens once per instance, when init first creates it.
        MotionBlurManager.this.nInit();
    }

    static {
        // Runs at class initialisation, so the library is present before any native method is
        // used.
        System.loadLibrary("AIMotionBlur");
    }
}
