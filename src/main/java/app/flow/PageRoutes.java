/*
 * Builds, once at class load, a fixed lookup table from screen class names to Page records used to
 * describe each screen. Thirty-five Page objects are made first. They are then paired with fully
 * qualified class names and copied into a HashMap held in a static field. Nothing else in the
 * class runs, and the table is ready as soon as the class is first touched.
 */
package app.flow;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class PageRoutes {
    /**
     * Keyed by fully qualified class name, so a lookup must use the full dotted name, not the
     * simple one. An unknown name gives null from get.
     */
    public static final HashMap<String, Page> routes;

    static {
        // The size must equal the number of pairs filled in below. An unfilled slot would stay
        // null and make putAll fail when it reads that pair.
        Pair[] pairArr = new Pair[35];
        // Each Page takes a display title, a simple class name and a page identifier. The
        // identifier is not unique: ParticleFragment shares "fragment_playground" with
        // PlaygroundFragment, and ShareProjectResultActivity shares "qr_scan_activity" with
        // QrScanActivity.
        Page page = new Page("主Activity容器", "MainActivity", "activity_main");
        Page page2 = new Page("工程导入", "ProjectImportFragment", "page_project_import");
        Page page3 = new Page("引导页", "GuideFragment", "guide_home");
        Page page4 = new Page("首页", "HomeFragment", "page_home");
        Page page5 = new Page("工程创建页（序列设置页）", "InitializeProjectFragment", "page_sequence_set");
        Page page6 = new Page("主编辑页", "EditorFragment", "page_editing_main");
        Page page7 = new Page("资源选择页", "ResourcePickerFragment", "page_source_import");
        Page page8 = new Page("资源替换页", "ResourceReplaceFragment", "page_resource_replace");
        Page page9 = new Page("设置页", "SettingFragment", "page_settings");
        Page page10 = new Page("H5浏览器", "WebViewFragment", "page_web_view");
        Page page11 = new Page("启动页", "SplashFragment", "page_startup");
        Page page12 = new Page("开发者页面", "DevToolsFragment", "page_devtools");
        Page page13 = new Page("视频超分页面", "SuperVideoResolutionFragment", "page_super_video_resolution");
        Page page14 = new Page("图片超分页面", "SuperPicResolutionFragment", "page_super_pic_resolution");
        Page page15 = new Page("补帧页面", "InterpolationFragment", "page_interpolation");
        Page page16 = new Page("导出分享页面", "ShareFragment", "page_common_share");
        Page page17 = new Page("面包页面", "ReelSmartMotionBlurFragment", "page_reel_smart_motion_blur");
        Page page18 = new Page("面包修复果冻帧页面", "FixRollingShutterEffectFragment", "page_rsmb_fix_rolling_shutter_effect");
        Page page19 = new Page("面包分享页", "ReelSmartMotionBlurShareFragment", "page_reelsmart_motion_blur_share");
        Page page20 = new Page("会员订阅状态页面", "VipStateActivity", "activity_vip_state");
        Page page21 = new Page("新会员订阅页面", "VipPurchaseActivity", "activity_vip_purchase");
        Page page22 = new Page("默认新订阅页面", "DefaultSubscribeFragment", "page_default_subscribe");
        Page page23 = new Page("升级SVIP页面", "UpgradeSVIPFragment", "page_upgrade_svip");
        Page page24 = new Page("首页入口页面", "MainFragment", "fragment_main");
        Page page25 = new Page("游乐场页面", "PlaygroundFragment", "fragment_playground");
        Page page26 = new Page("粒子广场页面", "ParticleFragment", "fragment_playground");
        Page page27 = new Page("游乐场通用页面", "PlaygroundCommonFragment", "fragment_common_playground");
        Page page28 = new Page("二维码扫描页面", "QrScanActivity", "qr_scan_activity");
        Page page29 = new Page("二维码扫描相册页面", "QrScanAlbumFragment", "qr_scan_album_fragment");
        Page page30 = new Page("二维码扫描相机页面", "QrScanCameraFragment", "qr_scan_camera_fragment");
        Page page31 = new Page("抠图页面", "CutoutFragment", "page_cutout");
        Page page32 = new Page("相册Activity", "AlbumActivity", "page_album");
        Page page33 = new Page("修改导入工程设置项页面", "EditImportSettingFragment", "page_import_project_setting");
        Page page34 = new Page("资源选择Activity", "ResourcePickerActivity", "page_resource_picker");
        Page page35 = new Page("工程分享结果页", "ShareProjectResultActivity", "qr_scan_activity");
        // Pair order does not follow the local page numbering, for example slot 1 holds page3. The
        // map does not keep this order, so only the key-to-page link matters. The simple name in a
        // Page need not match the key: the key ending in qrscan.view.AlbumFragment maps to the
        // page named QrScanAlbumFragment.
        pairArr[0] = new Pair("ai.cyvevia.video.MainActivity", page);
        pairArr[1] = new Pair("ai.cyvevia.video.guide.GuideFragment", page3);
        pairArr[2] = new Pair("ai.cyvevia.video.home.HomeFragment", page4);
        pairArr[3] = new Pair("ai.cyvevia.video.home.ProjectImportFragment", page2);
        pairArr[4] = new Pair("ai.cyvevia.video.initialize.InitializeProjectFragment", page5);
        pairArr[5] = new Pair("ai.cyvevia.video.album.ResourcePickerFragment", page7);
        pairArr[6] = new Pair("ai.cyvevia.video.album.ResourceReplaceFragment", page8);
        pairArr[7] = new Pair("ai.cyvevia.video.editor.EditorFragment", page6);
        pairArr[8] = new Pair("ai.cyvevia.video.settings.SettingFragment", page9);
        pairArr[9] = new Pair("ai.cyvevia.video.settings.WebViewFragment", page10);
        pairArr[10] = new Pair("ai.cyvevia.video.home.SplashFragment", page11);
        pairArr[11] = new Pair("ai.cyvevia.video.devtools.DevToolsFragment", page12);
        pairArr[12] = new Pair("ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment", page13);
        pairArr[13] = new Pair("ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment", page14);
        pairArr[14] = new Pair("ai.cyvevia.video.editor.interpolation.InterpolationFragment", page15);
        pairArr[15] = new Pair("ai.cyvevia.video.output.ShareFragment", page16);
        pairArr[16] = new Pair("ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurFragment", page17);
        pairArr[17] = new Pair("ai.cyvevia.video.editor.rsmb.FixRollingShutterEffectFragment", page18);
        pairArr[18] = new Pair("ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurShareFragment", page19);
        pairArr[19] = new Pair("ai.cyvevia.video.vip.state.VipStateActivity", page20);
        pairArr[20] = new Pair("ai.cyvevia.video.playground.PlaygroundFragment", page25);
        pairArr[21] = new Pair("ai.cyvevia.video.playground.common.PlaygroundCommonFragment", page27);
        pairArr[22] = new Pair("ai.cyvevia.video.playground.particle.ParticleFragment", page26);
        pairArr[23] = new Pair("ai.cyvevia.video.main.MainFragment", page24);
        pairArr[24] = new Pair("ai.cyvevia.video.qrscan.QrScanActivity", page28);
        pairArr[25] = new Pair("ai.cyvevia.video.editor.cutout.CutoutFragment", page31);
        pairArr[26] = new Pair("ai.cyvevia.video.album.AlbumActivity", page32);
        pairArr[27] = new Pair("ai.cyvevia.video.qrscan.view.AlbumFragment", page29);
        pairArr[28] = new Pair("ai.cyvevia.video.qrscan.view.CameraFragment", page30);
        pairArr[29] = new Pair("ai.cyvevia.video.settings.EditImportSettingFragment", page33);
        pairArr[30] = new Pair("ai.cyvevia.video.album.ResourcePickerActivity", page34);
        pairArr[31] = new Pair("ai.cyvevia.video.vip.VipPurchaseActivity", page21);
        pairArr[32] = new Pair("ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment", page22);
        pairArr[33] = new Pair("ai.cyvevia.video.vip.fragment.UpgradeSVIPFragment", page23);
        pairArr[34] = new Pair("ai.cyvevia.video.shareresults.ShareProjectResultActivity", page35);
        // mapCapacity turns the expected count into an initial capacity that fits under the
        // default 0.75 load factor: 35 / 0.75 + 1 gives 47, which HashMap rounds up to 64, so
        // filling it never triggers a resize. Change this count together with the array size.
        HashMap<String, Page> hashMap = new HashMap<>(MapsKt.mapCapacity(35));
        // Copies every pair into the map. A repeated key would keep only the later pair, and the
        // current keys are all distinct.
        MapsKt.putAll(hashMap, pairArr);
        routes = hashMap;
    }
}
