/*
 * Builds static tables, once during class initialization, that turn an effect, filter preset or
 * blend mode id into its display name for a locale tag. EffectUtils.pairOf wraps the strings into
 * Kotlin pairs. D_2.F turns each group of pairs into a map, first for the per-locale names of one
 * id and then for a whole table. D_2.J then joins the three tables into allLabels. Nothing here
 * looks a name up: callers read the public fields, and the three tables are typed Object, so
 * callers must cast them to Map, while allLabels is a raw LinkedHashMap. Initialization runs in
 * source order, and the static block depends on that.
 */
package app.effects;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Holds only static lookup tables, so it is abstract to stop instances from being created. Every
 * outer key is an id that matches the zh_CN display text, with one exception noted in the blend
 * table. Each value is a small table from locale tag to display name. Not every inner table has
 * every locale. The 色散 entry and every filter entry have no "ru" name. In the filter entries, "zh"
 * holds the same Latin code as "en" instead of a Chinese name. Display names are not unique across
 * ids. For example, "Матовое стекло" appears under both 磨砂玻璃 and 毛玻璃, and "Выпуклость" under
 * both 凸出 and 描边弹出. So a shown name cannot be traced back to a
 * single id. Each inner table is cast to Serializable, so the object D_2.F returns must implement
 * it at run time. If it does not, class initialization fails with a ClassCastException, wrapped as
 * an ExceptionInInitializerError.
 */
public abstract class LocalizedLabels {

    // Effect labels keyed by their Chinese id, each mapped to per-locale display names.
    public static final Object effectLabels = D_2.F(
            EffectUtils.pairOf("曝光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "曝光"), EffectUtils.pairOf("zh", "曝光"), EffectUtils.pairOf("en", "Exposure"), EffectUtils.pairOf("ru", "Экспозиция"))),
            EffectUtils.pairOf("亮度/对比度", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "亮度/对比度"), EffectUtils.pairOf("zh", "亮度/對比度"), EffectUtils.pairOf("en", "Bright/Con"), EffectUtils.pairOf("ru", "Ярк/Контр"))),
            EffectUtils.pairOf("饱和度", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "饱和度"), EffectUtils.pairOf("zh", "飽和度"), EffectUtils.pairOf("en", "Saturation"), EffectUtils.pairOf("ru", "Насыщенность"))),
            EffectUtils.pairOf("阴影/高光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "阴影/高光"), EffectUtils.pairOf("zh", "陰影/高光"), EffectUtils.pairOf("en", "Shadow/Hi"), EffectUtils.pairOf("ru", "Тен/Выд"))),
            EffectUtils.pairOf("色温/色调", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色温/色调"), EffectUtils.pairOf("zh", "色溫/色調"), EffectUtils.pairOf("en", "Temp/Tint"), EffectUtils.pairOf("ru", "Темп/Отт"))),
            EffectUtils.pairOf("色相转移", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色相转移"), EffectUtils.pairOf("zh", "色相轉移"), EffectUtils.pairOf("en", "HueShift"), EffectUtils.pairOf("ru", "Сдвиг оттенка"))),
            EffectUtils.pairOf("三色调", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "三色调"), EffectUtils.pairOf("zh", "三色調"), EffectUtils.pairOf("en", "Tritone"), EffectUtils.pairOf("ru", "Тритон"))),
            EffectUtils.pairOf("色彩映射", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色彩映射"), EffectUtils.pairOf("zh", "色彩映射"), EffectUtils.pairOf("en", "Tint"), EffectUtils.pairOf("ru", "Отт"))),
            EffectUtils.pairOf("通道重映射(RGB)", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "通道重映射(RGB)"), EffectUtils.pairOf("zh", "頻道重映射(RGB)"), EffectUtils.pairOf("en", "CR RGB"), EffectUtils.pairOf("ru", "Кан.ремап.(RGB)"))),
            EffectUtils.pairOf("通道重映射(HSV)", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "通道重映射(HSV)"), EffectUtils.pairOf("zh", "通道重映射(HSV)"), EffectUtils.pairOf("en", "CR HSV"), EffectUtils.pairOf("ru", "Кан.ремап.(HSV)"))),
            EffectUtils.pairOf("保留颜色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "保留颜色"), EffectUtils.pairOf("zh", "保留顏色"), EffectUtils.pairOf("en", "LeaveColor"), EffectUtils.pairOf("ru", "сохранение цвета"))),
            EffectUtils.pairOf("替换颜色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "替换颜色"), EffectUtils.pairOf("zh", "替換顏色"), EffectUtils.pairOf("en", "Replace Color"), EffectUtils.pairOf("ru", "замена цвета"))),
            EffectUtils.pairOf("更改为颜色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "更改为颜色"), EffectUtils.pairOf("zh", "變更為顏色"), EffectUtils.pairOf("en", "ChangeColor"), EffectUtils.pairOf("ru", "изменение цвета"))),
            EffectUtils.pairOf("色散", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色散"), EffectUtils.pairOf("zh", "色散"), EffectUtils.pairOf("en", "RGB Split 1"))),
            EffectUtils.pairOf("RGB分离", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "RGB分离"), EffectUtils.pairOf("zh", "RGB分離"), EffectUtils.pairOf("en", "RGB Split 2"), EffectUtils.pairOf("ru", "Разделение RGB"))),
            EffectUtils.pairOf("反转", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "反转"), EffectUtils.pairOf("zh", "反轉"), EffectUtils.pairOf("en", "Invert"), EffectUtils.pairOf("ru", "Инвертировать"))),
            EffectUtils.pairOf("阈值", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "阈值"), EffectUtils.pairOf("zh", "閾值"), EffectUtils.pairOf("en", "Threshold"), EffectUtils.pairOf("ru", "Порог"))),
            EffectUtils.pairOf("色光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色光"), EffectUtils.pairOf("zh", "色光"), EffectUtils.pairOf("en", "Colorama"), EffectUtils.pairOf("ru", "Цветовая гамма"))),
            EffectUtils.pairOf("色调分离", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "色调分离"), EffectUtils.pairOf("zh", "色調分離"), EffectUtils.pairOf("en", "Posterize"), EffectUtils.pairOf("ru", "Постеризация"))),
            EffectUtils.pairOf("带电边缘", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "带电边缘"), EffectUtils.pairOf("zh", "帶電邊緣"), EffectUtils.pairOf("en", "Saber"), EffectUtils.pairOf("ru", "Сабер"))),
            EffectUtils.pairOf("Saber热浪", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber热浪"), EffectUtils.pairOf("zh", "Saber熱浪"), EffectUtils.pairOf("en", "Saber Heat"), EffectUtils.pairOf("ru", "Saber тепловая волна"))),
            EffectUtils.pairOf("Saber火焰", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber火焰"), EffectUtils.pairOf("zh", "Saber火焰"), EffectUtils.pairOf("en", "Saber Flame"), EffectUtils.pairOf("ru", "Saber пламя"))),
            EffectUtils.pairOf("Saber火炬", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber火炬"), EffectUtils.pairOf("zh", "Saber火炬"), EffectUtils.pairOf("en", "Saber Torch"), EffectUtils.pairOf("ru", "Saber факел"))),
            EffectUtils.pairOf("Saber蓝色光影", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber蓝色光影"), EffectUtils.pairOf("zh", "Saber藍光光影"), EffectUtils.pairOf("en", "Saber Comet"), EffectUtils.pairOf("ru", "Saber голубой световой след"))),
            EffectUtils.pairOf("Saber星云", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber星云"), EffectUtils.pairOf("zh", "Saber星雲"), EffectUtils.pairOf("en", "Saber Nebula"), EffectUtils.pairOf("ru", "Saber туманность"))),
            EffectUtils.pairOf("Saber海洋", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber海洋"), EffectUtils.pairOf("zh", "Saber海洋"), EffectUtils.pairOf("en", "Saber Ocean"), EffectUtils.pairOf("ru", "Saber океан"))),
            EffectUtils.pairOf("Saber闪电", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber闪电"), EffectUtils.pairOf("zh", "Saber閃電"), EffectUtils.pairOf("en", "Saber Arc Reactor"), EffectUtils.pairOf("ru", "Saber молния"))),
            EffectUtils.pairOf("Saber寒冷", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber寒冷"), EffectUtils.pairOf("zh", "Saber寒冷"), EffectUtils.pairOf("en", "Saber Cold"), EffectUtils.pairOf("ru", "Saber холод"))),
            EffectUtils.pairOf("Saber能源", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber能源"), EffectUtils.pairOf("zh", "Saber能源"), EffectUtils.pairOf("en", "Saber Energy"), EffectUtils.pairOf("ru", "Saber энергия"))),
            EffectUtils.pairOf("Saber光剑", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber光剑"), EffectUtils.pairOf("zh", "Saber光劍"), EffectUtils.pairOf("en", "Lightsaber"), EffectUtils.pairOf("ru", "Световой меч"))),
            EffectUtils.pairOf("Saber炙热", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber炙热"), EffectUtils.pairOf("zh", "Saber炙熱"), EffectUtils.pairOf("en", "Saber Hot"), EffectUtils.pairOf("ru", "Saber горячий"))),
            EffectUtils.pairOf("Saber熔岩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber熔岩"), EffectUtils.pairOf("zh", "Saber熔岩"), EffectUtils.pairOf("en", "Saber Lava"), EffectUtils.pairOf("ru", "Saber лава"))),
            EffectUtils.pairOf("Saber电流", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber电流"), EffectUtils.pairOf("zh", "Saber電流"), EffectUtils.pairOf("en", "Saber Electric"), EffectUtils.pairOf("ru", "Saber электричество"))),
            EffectUtils.pairOf("Saber太阳", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber太阳"), EffectUtils.pairOf("zh", "Saber太陽"), EffectUtils.pairOf("en", "Saber Solar"), EffectUtils.pairOf("ru", "Saber солнце"))),
            EffectUtils.pairOf("Saber炽焰", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber炽焰"), EffectUtils.pairOf("zh", "Saber熾焰"), EffectUtils.pairOf("en", "Saber Blaze"), EffectUtils.pairOf("ru", "Saber пламя"))),
            EffectUtils.pairOf("Saber能量", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber能量"), EffectUtils.pairOf("zh", "Saber能量"), EffectUtils.pairOf("en", "Saber Energize"), EffectUtils.pairOf("ru", "Saber энергия"))),
            EffectUtils.pairOf("Saber燃料", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber燃料"), EffectUtils.pairOf("zh", "Saber燃料"), EffectUtils.pairOf("en", "Saber Fuel"), EffectUtils.pairOf("ru", "Saber топливо"))),
            EffectUtils.pairOf("Saber燃烧", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Saber燃烧"), EffectUtils.pairOf("zh", "Saber燃燒"), EffectUtils.pairOf("en", "Saber Burning"), EffectUtils.pairOf("ru", "Saber горение"))),
            EffectUtils.pairOf("发光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "发光"), EffectUtils.pairOf("zh", "發光"), EffectUtils.pairOf("en", "Glow"), EffectUtils.pairOf("ru", "Свечение"))),
            EffectUtils.pairOf("辉光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "辉光"), EffectUtils.pairOf("zh", "輝光"), EffectUtils.pairOf("en", "Deep Glow"), EffectUtils.pairOf("ru", "Глубокое свечение"))),
            EffectUtils.pairOf("浅色发光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "浅色发光"), EffectUtils.pairOf("zh", "淺色發光"), EffectUtils.pairOf("en", "LightGlow"), EffectUtils.pairOf("ru", "Световое сияние"))),
            EffectUtils.pairOf("边缘发光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "边缘发光"), EffectUtils.pairOf("zh", "邊緣發光"), EffectUtils.pairOf("en", "Edge Rays"), EffectUtils.pairOf("ru", "Краевое сияние"))),
            EffectUtils.pairOf("黑暗发光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑暗发光"), EffectUtils.pairOf("zh", "黑暗發光"), EffectUtils.pairOf("en", "Dark Glow"), EffectUtils.pairOf("ru", "Темное сияние"))),
            EffectUtils.pairOf("柔和发光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "柔和发光"), EffectUtils.pairOf("zh", "柔和發光"), EffectUtils.pairOf("en", "Soft Glow"), EffectUtils.pairOf("ru", "Мягкое сияние"))),
            EffectUtils.pairOf("射线", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "射线"), EffectUtils.pairOf("zh", "射線"), EffectUtils.pairOf("en", "Rays"), EffectUtils.pairOf("ru", "Лучи"))),
            EffectUtils.pairOf("光线", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "光线"), EffectUtils.pairOf("zh", "光線"), EffectUtils.pairOf("en", "Light Rays"), EffectUtils.pairOf("ru", "Световые лучи"))),
            EffectUtils.pairOf("扫光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "扫光"), EffectUtils.pairOf("zh", "掃光"), EffectUtils.pairOf("en", "Light Sweep"), EffectUtils.pairOf("ru", "Световой скан"))),
            EffectUtils.pairOf("朦胧星光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "朦胧星光"), EffectUtils.pairOf("zh", "朦朧星光"), EffectUtils.pairOf("en", "Star Glow"), EffectUtils.pairOf("ru", "Звездное сияние"))),
            EffectUtils.pairOf("弥散光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "弥散光"), EffectUtils.pairOf("zh", "彌散光"), EffectUtils.pairOf("en", "Diffuse Light"), EffectUtils.pairOf("ru", "Рассеянный свет"))),
            EffectUtils.pairOf("闪光灯", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "闪光灯"), EffectUtils.pairOf("zh", "閃光燈"), EffectUtils.pairOf("en", "Flash"), EffectUtils.pairOf("ru", "Вспышка"))),
            EffectUtils.pairOf("闪烁", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "闪烁"), EffectUtils.pairOf("zh", "閃爍"), EffectUtils.pairOf("en", "Flicker"), EffectUtils.pairOf("ru", "Мерцание"))),
            EffectUtils.pairOf("暗角", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "暗角"), EffectUtils.pairOf("zh", "暗角"), EffectUtils.pairOf("en", "Vignette"), EffectUtils.pairOf("ru", "Виньетка"))),
            EffectUtils.pairOf("动态拼贴", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "动态拼贴"), EffectUtils.pairOf("zh", "動態拼貼"), EffectUtils.pairOf("en", "MotionTile"), EffectUtils.pairOf("ru", "Динамическое сборка"))),
            EffectUtils.pairOf("变换", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "变换"), EffectUtils.pairOf("zh", "變換"), EffectUtils.pairOf("en", "Transform"), EffectUtils.pairOf("ru", "Преобразование"))),
            EffectUtils.pairOf("摆动", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "摆动"), EffectUtils.pairOf("zh", "擺動"), EffectUtils.pairOf("en", "Oscillate"), EffectUtils.pairOf("ru", "Колебание"))),
            EffectUtils.pairOf("摇摆", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "摇摆"), EffectUtils.pairOf("zh", "搖擺"), EffectUtils.pairOf("en", "Swing"), EffectUtils.pairOf("ru", "Качание"))),
            EffectUtils.pairOf("偏移", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "偏移"), EffectUtils.pairOf("zh", "偏移"), EffectUtils.pairOf("en", "Offset"), EffectUtils.pairOf("ru", "Смещение"))),
            EffectUtils.pairOf("自动摇动", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自动摇动"), EffectUtils.pairOf("zh", "自動搖動"), EffectUtils.pairOf("en", "AutoShake"), EffectUtils.pairOf("ru", "Автокачание"))),
            EffectUtils.pairOf("随机位移", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "随机位移"), EffectUtils.pairOf("zh", "隨機位移"), EffectUtils.pairOf("en", "Movement"), EffectUtils.pairOf("ru", "Случайное смещение"))),
            EffectUtils.pairOf("随机抖动", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "随机抖动"), EffectUtils.pairOf("zh", "隨機抖動"), EffectUtils.pairOf("en", "Jitter"), EffectUtils.pairOf("ru", "Случайное дрожание"))),
            EffectUtils.pairOf("脉冲大小", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "脉冲大小"), EffectUtils.pairOf("zh", "脈衝大小"), EffectUtils.pairOf("en", "Pulse"), EffectUtils.pairOf("ru", "Размер импульса"))),
            EffectUtils.pairOf("高斯模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "高斯模糊"), EffectUtils.pairOf("zh", "高斯模糊"), EffectUtils.pairOf("en", "Gaussian"), EffectUtils.pairOf("ru", "Размытие Гаусса"))),
            EffectUtils.pairOf("定向模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "定向模糊"), EffectUtils.pairOf("zh", "定向模糊"), EffectUtils.pairOf("en", "Directional Blur"), EffectUtils.pairOf("ru", "Направленное размытие"))),
            EffectUtils.pairOf("镜头模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "镜头模糊"), EffectUtils.pairOf("zh", "鏡頭模糊"), EffectUtils.pairOf("en", "Lens Blur"), EffectUtils.pairOf("ru", "Размытие объектива"))),
            EffectUtils.pairOf("放射模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "放射模糊"), EffectUtils.pairOf("zh", "放射模糊"), EffectUtils.pairOf("en", "Zoom Blur"), EffectUtils.pairOf("ru", "Радиальное размытие"))),
            EffectUtils.pairOf("四角模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "四角模糊"), EffectUtils.pairOf("zh", "四角模糊"), EffectUtils.pairOf("en", "Edge Softness"), EffectUtils.pairOf("ru", "Размытие краев"))),
            EffectUtils.pairOf("旋转模糊", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "旋转模糊"), EffectUtils.pairOf("zh", "旋轉模糊"), EffectUtils.pairOf("en", "Spin Blur"), EffectUtils.pairOf("ru", "Размытие вращения"))),
            EffectUtils.pairOf("锐化", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "锐化"), EffectUtils.pairOf("zh", "銳化"), EffectUtils.pairOf("en", "Sharpen"), EffectUtils.pairOf("ru", "Резкость"))),
            EffectUtils.pairOf("USM锐化", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "USM锐化"), EffectUtils.pairOf("zh", "USM銳化"), EffectUtils.pairOf("en", "USM"), EffectUtils.pairOf("ru", "USM-резкость"))),
            EffectUtils.pairOf("高反差保留", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "高反差保留"), EffectUtils.pairOf("zh", "高反差保留"), EffectUtils.pairOf("en", "High Pass"), EffectUtils.pairOf("ru", "Высокочастотный контраст"))),
            EffectUtils.pairOf("线性条纹", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "线性条纹"), EffectUtils.pairOf("zh", "線性條紋"), EffectUtils.pairOf("en", "Linear Streaks"), EffectUtils.pairOf("ru", "Линейные полосы"))),
            EffectUtils.pairOf("变焦条纹", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "变焦条纹"), EffectUtils.pairOf("zh", "變焦條紋"), EffectUtils.pairOf("en", "Zoom Streaks"), EffectUtils.pairOf("ru", "Полосы масштабирования"))),
            EffectUtils.pairOf("旋转条纹", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "旋转条纹"), EffectUtils.pairOf("zh", "旋轉條紋"), EffectUtils.pairOf("en", "Rotate Streaks"), EffectUtils.pairOf("ru", "Полосы вращения"))),
            EffectUtils.pairOf("像素化", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "像素化"), EffectUtils.pairOf("zh", "像素化"), EffectUtils.pairOf("en", "Pixelate"), EffectUtils.pairOf("ru", "Пикселизация"))),
            EffectUtils.pairOf("马赛克", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "马赛克"), EffectUtils.pairOf("zh", "馬賽克"), EffectUtils.pairOf("en", "Mosaic"), EffectUtils.pairOf("ru", "Мозаика"))),
            EffectUtils.pairOf("磨砂玻璃", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "磨砂玻璃"), EffectUtils.pairOf("zh", "磨砂玻璃"), EffectUtils.pairOf("en", "Ground Glass"), EffectUtils.pairOf("ru", "Матовое стекло"))),
            EffectUtils.pairOf("毛玻璃", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "毛玻璃"), EffectUtils.pairOf("zh", "毛玻璃"), EffectUtils.pairOf("en", "Frosted Glass"), EffectUtils.pairOf("ru", "Матовое стекло"))),
            EffectUtils.pairOf("湍流置换", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "湍流置换"), EffectUtils.pairOf("zh", "湍流置換"), EffectUtils.pairOf("en", "Turbulent Displace"), EffectUtils.pairOf("ru", "Турбулентное искажение"))),
            EffectUtils.pairOf("波形变形", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "波形变形"), EffectUtils.pairOf("zh", "波形變形"), EffectUtils.pairOf("en", "WaveWarp"), EffectUtils.pairOf("ru", "Волнообразное искажение"))),
            EffectUtils.pairOf("波纹", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "波纹"), EffectUtils.pairOf("zh", "波紋"), EffectUtils.pairOf("en", "Ripple"), EffectUtils.pairOf("ru", "Рябь"))),
            EffectUtils.pairOf("旋转扭曲", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "旋转扭曲"), EffectUtils.pairOf("zh", "旋轉扭曲"), EffectUtils.pairOf("en", "Twirl"), EffectUtils.pairOf("ru", "Вихрь"))),
            EffectUtils.pairOf("涂抹", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "涂抹"), EffectUtils.pairOf("zh", "塗抹"), EffectUtils.pairOf("en", "Smear"), EffectUtils.pairOf("ru", "Смазывание"))),
            EffectUtils.pairOf("片段拉伸", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "片段拉伸"), EffectUtils.pairOf("zh", "片段拉伸"), EffectUtils.pairOf("en", "Scale Wipe"), EffectUtils.pairOf("ru", "Масштабирование"))),
            EffectUtils.pairOf("卷曲", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "卷曲"), EffectUtils.pairOf("zh", "捲曲"), EffectUtils.pairOf("en", "Curl"), EffectUtils.pairOf("ru", "Скручивание"))),
            EffectUtils.pairOf("弯曲", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "弯曲"), EffectUtils.pairOf("zh", "彎曲"), EffectUtils.pairOf("en", "Bend"), EffectUtils.pairOf("ru", "Искривление"))),
            EffectUtils.pairOf("翻页", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "翻页"), EffectUtils.pairOf("zh", "翻頁"), EffectUtils.pairOf("en", "Page Turn"), EffectUtils.pairOf("ru", "Перелистывание"))),
            EffectUtils.pairOf("极坐标", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "极坐标"), EffectUtils.pairOf("zh", "極座標"), EffectUtils.pairOf("en", "Polar Coordinate"), EffectUtils.pairOf("ru", "Полярные координаты"))),
            EffectUtils.pairOf("挤压", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "挤压"), EffectUtils.pairOf("zh", "擠壓"), EffectUtils.pairOf("en", "Squeeze"), EffectUtils.pairOf("ru", "Сжать"))),
            EffectUtils.pairOf("凸出", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "凸出"), EffectUtils.pairOf("zh", "凸出"), EffectUtils.pairOf("en", "Bulge"), EffectUtils.pairOf("ru", "Выпуклость"))),
            EffectUtils.pairOf("光学补偿", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "光学补偿"), EffectUtils.pairOf("zh", "光學補償"), EffectUtils.pairOf("en", "OC"), EffectUtils.pairOf("ru", "Оптическая компенсация"))),
            EffectUtils.pairOf("鱼眼", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "鱼眼"), EffectUtils.pairOf("zh", "魚眼"), EffectUtils.pairOf("en", "Fish Eye"), EffectUtils.pairOf("ru", "Рыбий глаз"))),
            EffectUtils.pairOf("镜头", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "镜头"), EffectUtils.pairOf("zh", "鏡頭"), EffectUtils.pairOf("en", "Lens"), EffectUtils.pairOf("ru", "Объектив"))),
            EffectUtils.pairOf("放大镜", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "放大镜"), EffectUtils.pairOf("zh", "放大鏡"), EffectUtils.pairOf("en", "Magnifier"), EffectUtils.pairOf("ru", "Увеличительное стекло"))),
            EffectUtils.pairOf("边角定位", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "边角定位"), EffectUtils.pairOf("zh", "邊角定位"), EffectUtils.pairOf("en", "Corner Pin"), EffectUtils.pairOf("ru", "Позиционирование углов"))),
            EffectUtils.pairOf("翻转", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "翻转"), EffectUtils.pairOf("zh", "翻轉"), EffectUtils.pairOf("en", "Flip"), EffectUtils.pairOf("ru", "Перевернуть"))),
            EffectUtils.pairOf("镜像", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "镜像"), EffectUtils.pairOf("zh", "鏡像"), EffectUtils.pairOf("en", "Mirror"), EffectUtils.pairOf("ru", "Зеркало"))),
            EffectUtils.pairOf("颜色键", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "颜色键"), EffectUtils.pairOf("zh", "顏色鍵"), EffectUtils.pairOf("en", "ColorKey"), EffectUtils.pairOf("ru", "Цветовой ключ"))),
            EffectUtils.pairOf("线性颜色键", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "线性颜色键"), EffectUtils.pairOf("zh", "線性顏色鍵"), EffectUtils.pairOf("en", "Linear Color Key"), EffectUtils.pairOf("ru", "Линейный цветовой ключ"))),
            EffectUtils.pairOf("亮度键", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "亮度键"), EffectUtils.pairOf("zh", "亮度鍵"), EffectUtils.pairOf("en", "Luma Key"), EffectUtils.pairOf("ru", "Яркостной ключ"))),
            EffectUtils.pairOf("羽化", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "羽化"), EffectUtils.pairOf("zh", "羽化"), EffectUtils.pairOf("en", "Feather"), EffectUtils.pairOf("ru", "размытие краев"))),
            EffectUtils.pairOf("简单阻塞", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "简单阻塞"), EffectUtils.pairOf("zh", "簡單阻塞"), EffectUtils.pairOf("en", "Simple Choker"), EffectUtils.pairOf("ru", "Простой сжиматель"))),
            EffectUtils.pairOf("淡入/淡出", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "淡入/淡出"), EffectUtils.pairOf("zh", "淡入/淡出"), EffectUtils.pairOf("en", "Fade In/Out"), EffectUtils.pairOf("ru", "Появление/Исчезание"))),
            EffectUtils.pairOf("百叶窗", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "百叶窗"), EffectUtils.pairOf("zh", "百葉窗"), EffectUtils.pairOf("en", "VenetianBlinds"), EffectUtils.pairOf("ru", "Жалюзи"))),
            EffectUtils.pairOf("擦除", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "擦除"), EffectUtils.pairOf("zh", "擦除"), EffectUtils.pairOf("en", "Wipe"), EffectUtils.pairOf("ru", "Стирание"))),
            EffectUtils.pairOf("径向擦除", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "径向擦除"), EffectUtils.pairOf("zh", "徑向擦除"), EffectUtils.pairOf("en", "Radial Wipe"), EffectUtils.pairOf("ru", "Радиальное стирание"))),
            EffectUtils.pairOf("网格擦除", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "网格擦除"), EffectUtils.pairOf("zh", "網格清除"), EffectUtils.pairOf("en", "Grid Wipe"), EffectUtils.pairOf("ru", "Сеточное стирание"))),
            EffectUtils.pairOf("查找边缘", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "查找边缘"), EffectUtils.pairOf("zh", "尋找邊緣"), EffectUtils.pairOf("en", "FindEdges"), EffectUtils.pairOf("ru", "Найти грани"))),
            EffectUtils.pairOf("描边弹出", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "描边弹出"), EffectUtils.pairOf("zh", "描邊彈出"), EffectUtils.pairOf("en", "PopOut"), EffectUtils.pairOf("ru", "Выпуклость"))),
            EffectUtils.pairOf("描边", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "描边"), EffectUtils.pairOf("zh", "描邊"), EffectUtils.pairOf("en", "Stroke"), EffectUtils.pairOf("ru", "Контур"))),
            EffectUtils.pairOf("毛边", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "毛边"), EffectUtils.pairOf("zh", "毛邊"), EffectUtils.pairOf("en", "Roughen Edges"), EffectUtils.pairOf("ru", "Неровные края"))),
            EffectUtils.pairOf("裁剪", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "裁剪"), EffectUtils.pairOf("zh", "裁切"), EffectUtils.pairOf("en", "Crop"), EffectUtils.pairOf("ru", "Обрезка"))),
            EffectUtils.pairOf("比例裁剪", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "比例裁剪"), EffectUtils.pairOf("zh", "比例裁切"), EffectUtils.pairOf("en", "Ratio Crop"), EffectUtils.pairOf("ru", "Обрезка пропорций"))),
            EffectUtils.pairOf("去黑底", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "去黑底"), EffectUtils.pairOf("zh", "去黑底"), EffectUtils.pairOf("en", "UnMult"), EffectUtils.pairOf("ru", "Удалить черный фон"))),
            EffectUtils.pairOf("浮雕", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "浮雕"), EffectUtils.pairOf("zh", "浮雕"), EffectUtils.pairOf("en", "Emboss"), EffectUtils.pairOf("ru", "Тиснение"))),
            EffectUtils.pairOf("彩色浮雕", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "彩色浮雕"), EffectUtils.pairOf("zh", "彩色浮雕"), EffectUtils.pairOf("en", "C-Emboss"), EffectUtils.pairOf("ru", "Цветное тиснение"))),
            EffectUtils.pairOf("雨滴", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "雨滴"), EffectUtils.pairOf("zh", "雨滴"), EffectUtils.pairOf("en", "Raindrop"), EffectUtils.pairOf("ru", "Капли дождя"))),
            EffectUtils.pairOf("投影", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "投影"), EffectUtils.pairOf("zh", "投影"), EffectUtils.pairOf("en", "Shadow"), EffectUtils.pairOf("ru", "Тень"))),
            EffectUtils.pairOf("长阴影", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "长阴影"), EffectUtils.pairOf("zh", "長陰影"), EffectUtils.pairOf("en", "Long Shadow"), EffectUtils.pairOf("ru", "Длинная тень"))),
            EffectUtils.pairOf("填充", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "填充"), EffectUtils.pairOf("zh", "填充"), EffectUtils.pairOf("en", "Fill"), EffectUtils.pairOf("ru", "Заливка"))),
            EffectUtils.pairOf("梯度渐变", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梯度渐变"), EffectUtils.pairOf("zh", "梯度漸變"), EffectUtils.pairOf("en", "ColorRamp"), EffectUtils.pairOf("ru", "Градиент"))),
            EffectUtils.pairOf("四色渐变", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "四色渐变"), EffectUtils.pairOf("zh", "四色漸變"), EffectUtils.pairOf("en", "4Color Gradient"), EffectUtils.pairOf("ru", "4-цветный градиент"))),
            EffectUtils.pairOf("网格", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "网格"), EffectUtils.pairOf("zh", "網格"), EffectUtils.pairOf("en", "Grid"), EffectUtils.pairOf("ru", "Сетка"))),
            EffectUtils.pairOf("半色调点", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "半色调点"), EffectUtils.pairOf("zh", "半色調點"), EffectUtils.pairOf("en", "Halftone Dots"), EffectUtils.pairOf("ru", "Точки полутонов"))),
            EffectUtils.pairOf("半色调线", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "半色调线"), EffectUtils.pairOf("zh", "半色調線"), EffectUtils.pairOf("en", "Halftone Lines"), EffectUtils.pairOf("ru", "Линии полутонов"))),
            EffectUtils.pairOf("杂色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "杂色"), EffectUtils.pairOf("zh", "雜色"), EffectUtils.pairOf("en", "Noise"), EffectUtils.pairOf("ru", "Шум"))),
            EffectUtils.pairOf("分形杂色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "分形杂色"), EffectUtils.pairOf("zh", "分形雜色"), EffectUtils.pairOf("en", "Fractal Noise"), EffectUtils.pairOf("ru", "Фрактальный шум"))),
            EffectUtils.pairOf("湍流", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "湍流"), EffectUtils.pairOf("zh", "湍流"), EffectUtils.pairOf("en", "Turbulence"), EffectUtils.pairOf("ru", "Турбулентность"))),
            EffectUtils.pairOf("云", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "云"), EffectUtils.pairOf("zh", "雲"), EffectUtils.pairOf("en", "Clouds"), EffectUtils.pairOf("ru", "Облака"))),
            EffectUtils.pairOf("TV", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "TV"), EffectUtils.pairOf("zh", "TV"), EffectUtils.pairOf("en", "TV"), EffectUtils.pairOf("ru", "ТВ"))),
            EffectUtils.pairOf("夜视", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "夜视"), EffectUtils.pairOf("zh", "夜視"), EffectUtils.pairOf("en", "Night Vision"), EffectUtils.pairOf("ru", "Ночное видение"))),
            EffectUtils.pairOf("8bit", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "8bit"), EffectUtils.pairOf("zh", "8bit"), EffectUtils.pairOf("en", "8bit"), EffectUtils.pairOf("ru", "8-бит"))),
            EffectUtils.pairOf("乐高", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "乐高"), EffectUtils.pairOf("zh", "樂高"), EffectUtils.pairOf("en", "Lego"), EffectUtils.pairOf("ru", "Лего"))),
            EffectUtils.pairOf("拼豆", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "拼豆"), EffectUtils.pairOf("zh", "拼豆"), EffectUtils.pairOf("en", "Beads"), EffectUtils.pairOf("ru", "бусины"))),
            EffectUtils.pairOf("十字绣", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "十字绣"), EffectUtils.pairOf("zh", "十字繡"), EffectUtils.pairOf("en", "Cross Stitch"), EffectUtils.pairOf("ru", "вышивка крестом")))
    );

    // Filter preset labels keyed by their Chinese id.
    public static final Object filterLabels = D_2.F(
            EffectUtils.pairOf("自然 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 01"), EffectUtils.pairOf("zh", "N 01"), EffectUtils.pairOf("en", "N 01"))),
            EffectUtils.pairOf("自然 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 02"), EffectUtils.pairOf("zh", "N 02"), EffectUtils.pairOf("en", "N 02"))),
            EffectUtils.pairOf("自然 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 03"), EffectUtils.pairOf("zh", "N 03"), EffectUtils.pairOf("en", "N 03"))),
            EffectUtils.pairOf("自然 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 04"), EffectUtils.pairOf("zh", "N 04"), EffectUtils.pairOf("en", "N 04"))),
            EffectUtils.pairOf("自然 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 05"), EffectUtils.pairOf("zh", "N 05"), EffectUtils.pairOf("en", "N 05"))),
            EffectUtils.pairOf("自然 06", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 06"), EffectUtils.pairOf("zh", "N 06"), EffectUtils.pairOf("en", "N 06"))),
            EffectUtils.pairOf("自然 07", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 07"), EffectUtils.pairOf("zh", "N 07"), EffectUtils.pairOf("en", "N 07"))),
            EffectUtils.pairOf("自然 08", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 08"), EffectUtils.pairOf("zh", "N 08"), EffectUtils.pairOf("en", "N 08"))),
            EffectUtils.pairOf("自然 09", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 09"), EffectUtils.pairOf("zh", "N 09"), EffectUtils.pairOf("en", "N 09"))),
            EffectUtils.pairOf("自然 10", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 10"), EffectUtils.pairOf("zh", "N 10"), EffectUtils.pairOf("en", "N 10"))),
            EffectUtils.pairOf("自然 11", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 11"), EffectUtils.pairOf("zh", "N 11"), EffectUtils.pairOf("en", "N 11"))),
            EffectUtils.pairOf("自然 12", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 12"), EffectUtils.pairOf("zh", "N 12"), EffectUtils.pairOf("en", "N 12"))),
            EffectUtils.pairOf("自然 13", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "自然 13"), EffectUtils.pairOf("zh", "N 13"), EffectUtils.pairOf("en", "N 13"))),
            EffectUtils.pairOf("电影 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 01"), EffectUtils.pairOf("zh", "CA 01"), EffectUtils.pairOf("en", "CA 01"))),
            EffectUtils.pairOf("电影 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 02"), EffectUtils.pairOf("zh", "CA 02"), EffectUtils.pairOf("en", "CA 02"))),
            EffectUtils.pairOf("电影 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 03"), EffectUtils.pairOf("zh", "CA 03"), EffectUtils.pairOf("en", "CA 03"))),
            EffectUtils.pairOf("电影 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 04"), EffectUtils.pairOf("zh", "CA 04"), EffectUtils.pairOf("en", "CA 04"))),
            EffectUtils.pairOf("电影 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 05"), EffectUtils.pairOf("zh", "CA 05"), EffectUtils.pairOf("en", "CA 05"))),
            EffectUtils.pairOf("电影 06", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 06"), EffectUtils.pairOf("zh", "CA 06"), EffectUtils.pairOf("en", "CA 06"))),
            EffectUtils.pairOf("电影 07", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 07"), EffectUtils.pairOf("zh", "CA 07"), EffectUtils.pairOf("en", "CA 07"))),
            EffectUtils.pairOf("电影 08", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 08"), EffectUtils.pairOf("zh", "CA 08"), EffectUtils.pairOf("en", "CA 08"))),
            EffectUtils.pairOf("电影 09", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 09"), EffectUtils.pairOf("zh", "CA 09"), EffectUtils.pairOf("en", "CA 09"))),
            EffectUtils.pairOf("电影 10", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 10"), EffectUtils.pairOf("zh", "CA 10"), EffectUtils.pairOf("en", "CA 10"))),
            EffectUtils.pairOf("电影 11", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 11"), EffectUtils.pairOf("zh", "CA 11"), EffectUtils.pairOf("en", "CA 11"))),
            EffectUtils.pairOf("电影 12", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 12"), EffectUtils.pairOf("zh", "CA 12"), EffectUtils.pairOf("en", "CA 12"))),
            EffectUtils.pairOf("电影 13", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 13"), EffectUtils.pairOf("zh", "CA 13"), EffectUtils.pairOf("en", "CA 13"))),
            EffectUtils.pairOf("电影 14", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 14"), EffectUtils.pairOf("zh", "CA 14"), EffectUtils.pairOf("en", "CA 14"))),
            EffectUtils.pairOf("电影 15", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 15"), EffectUtils.pairOf("zh", "CA 15"), EffectUtils.pairOf("en", "CA 15"))),
            EffectUtils.pairOf("电影 16", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 16"), EffectUtils.pairOf("zh", "CA 16"), EffectUtils.pairOf("en", "CA 16"))),
            EffectUtils.pairOf("电影 17", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 17"), EffectUtils.pairOf("zh", "CA 17"), EffectUtils.pairOf("en", "CA 17"))),
            EffectUtils.pairOf("电影 18", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 18"), EffectUtils.pairOf("zh", "CA 18"), EffectUtils.pairOf("en", "CA 18"))),
            EffectUtils.pairOf("电影 19", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 19"), EffectUtils.pairOf("zh", "CA 19"), EffectUtils.pairOf("en", "CA 19"))),
            EffectUtils.pairOf("电影 20", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 20"), EffectUtils.pairOf("zh", "CA 20"), EffectUtils.pairOf("en", "CA 20"))),
            EffectUtils.pairOf("电影 21", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 21"), EffectUtils.pairOf("zh", "CA 21"), EffectUtils.pairOf("en", "CA 21"))),
            EffectUtils.pairOf("电影 22", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 22"), EffectUtils.pairOf("zh", "CA 22"), EffectUtils.pairOf("en", "CA 22"))),
            EffectUtils.pairOf("电影 23", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "电影 23"), EffectUtils.pairOf("zh", "CA 23"), EffectUtils.pairOf("en", "CA 23"))),
            EffectUtils.pairOf("胶片 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 01"), EffectUtils.pairOf("zh", "FILM 01"), EffectUtils.pairOf("en", "FILM 01"))),
            EffectUtils.pairOf("胶片 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 02"), EffectUtils.pairOf("zh", "FILM 02"), EffectUtils.pairOf("en", "FILM 02"))),
            EffectUtils.pairOf("胶片 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 03"), EffectUtils.pairOf("zh", "FILM 03"), EffectUtils.pairOf("en", "FILM 03"))),
            EffectUtils.pairOf("胶片 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 04"), EffectUtils.pairOf("zh", "FILM 04"), EffectUtils.pairOf("en", "FILM 04"))),
            EffectUtils.pairOf("胶片 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 05"), EffectUtils.pairOf("zh", "FILM 05"), EffectUtils.pairOf("en", "FILM 05"))),
            EffectUtils.pairOf("胶片 06", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 06"), EffectUtils.pairOf("zh", "FILM 06"), EffectUtils.pairOf("en", "FILM 06"))),
            EffectUtils.pairOf("胶片 07", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 07"), EffectUtils.pairOf("zh", "FILM 07"), EffectUtils.pairOf("en", "FILM 07"))),
            EffectUtils.pairOf("胶片 08", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 08"), EffectUtils.pairOf("zh", "FILM 08"), EffectUtils.pairOf("en", "FILM 08"))),
            EffectUtils.pairOf("胶片 09", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 09"), EffectUtils.pairOf("zh", "FILM 09"), EffectUtils.pairOf("en", "FILM 09"))),
            EffectUtils.pairOf("胶片 10", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 10"), EffectUtils.pairOf("zh", "FILM 10"), EffectUtils.pairOf("en", "FILM 10"))),
            EffectUtils.pairOf("胶片 11", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 11"), EffectUtils.pairOf("zh", "FILM 11"), EffectUtils.pairOf("en", "FILM 11"))),
            EffectUtils.pairOf("胶片 12", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 12"), EffectUtils.pairOf("zh", "FILM 12"), EffectUtils.pairOf("en", "FILM 12"))),
            EffectUtils.pairOf("胶片 13", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 13"), EffectUtils.pairOf("zh", "FILM 13"), EffectUtils.pairOf("en", "FILM 13"))),
            EffectUtils.pairOf("胶片 14", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 14"), EffectUtils.pairOf("zh", "FILM 14"), EffectUtils.pairOf("en", "FILM 14"))),
            EffectUtils.pairOf("胶片 15", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 15"), EffectUtils.pairOf("zh", "FILM 15"), EffectUtils.pairOf("en", "FILM 15"))),
            EffectUtils.pairOf("胶片 16", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 16"), EffectUtils.pairOf("zh", "FILM 16"), EffectUtils.pairOf("en", "FILM 16"))),
            EffectUtils.pairOf("胶片 17", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "胶片 17"), EffectUtils.pairOf("zh", "FILM 17"), EffectUtils.pairOf("en", "FILM 17"))),
            EffectUtils.pairOf("梦幻 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 01"), EffectUtils.pairOf("zh", "DRML 01"), EffectUtils.pairOf("en", "DRML 01"))),
            EffectUtils.pairOf("梦幻 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 02"), EffectUtils.pairOf("zh", "DRML 02"), EffectUtils.pairOf("en", "DRML 02"))),
            EffectUtils.pairOf("梦幻 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 03"), EffectUtils.pairOf("zh", "DRML 03"), EffectUtils.pairOf("en", "DRML 03"))),
            EffectUtils.pairOf("梦幻 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 04"), EffectUtils.pairOf("zh", "DRML 04"), EffectUtils.pairOf("en", "DRML 04"))),
            EffectUtils.pairOf("梦幻 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 05"), EffectUtils.pairOf("zh", "DRML 05"), EffectUtils.pairOf("en", "DRML 05"))),
            EffectUtils.pairOf("梦幻 06", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "梦幻 06"), EffectUtils.pairOf("zh", "DRML 06"), EffectUtils.pairOf("en", "DRML 06"))),
            EffectUtils.pairOf("心动 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "心动 01"), EffectUtils.pairOf("zh", "SWT 01"), EffectUtils.pairOf("en", "SWT 01"))),
            EffectUtils.pairOf("心动 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "心动 02"), EffectUtils.pairOf("zh", "SWT 02"), EffectUtils.pairOf("en", "SWT 02"))),
            EffectUtils.pairOf("心动 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "心动 03"), EffectUtils.pairOf("zh", "SWT 03"), EffectUtils.pairOf("en", "SWT 03"))),
            EffectUtils.pairOf("心动 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "心动 04"), EffectUtils.pairOf("zh", "SWT 04"), EffectUtils.pairOf("en", "SWT 04"))),
            EffectUtils.pairOf("心动 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "心动 05"), EffectUtils.pairOf("zh", "SWT 05"), EffectUtils.pairOf("en", "SWT 05"))),
            EffectUtils.pairOf("回忆 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "回忆 01"), EffectUtils.pairOf("zh", "M 01"), EffectUtils.pairOf("en", "M 01"))),
            EffectUtils.pairOf("回忆 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "回忆 02"), EffectUtils.pairOf("zh", "M 02"), EffectUtils.pairOf("en", "M 02"))),
            EffectUtils.pairOf("回忆 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "回忆 03"), EffectUtils.pairOf("zh", "M 03"), EffectUtils.pairOf("en", "M 03"))),
            EffectUtils.pairOf("回忆 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "回忆 04"), EffectUtils.pairOf("zh", "M 04"), EffectUtils.pairOf("en", "M 04"))),
            EffectUtils.pairOf("回忆 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "回忆 05"), EffectUtils.pairOf("zh", "M 05"), EffectUtils.pairOf("en", "M 05"))),
            EffectUtils.pairOf("冷淡 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "冷淡 01"), EffectUtils.pairOf("zh", "COLD 01"), EffectUtils.pairOf("en", "COLD 01"))),
            EffectUtils.pairOf("冷淡 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "冷淡 02"), EffectUtils.pairOf("zh", "COLD 02"), EffectUtils.pairOf("en", "COLD 02"))),
            EffectUtils.pairOf("冷淡 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "冷淡 03"), EffectUtils.pairOf("zh", "COLD 03"), EffectUtils.pairOf("en", "COLD 03"))),
            EffectUtils.pairOf("冷淡 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "冷淡 04"), EffectUtils.pairOf("zh", "COLD 04"), EffectUtils.pairOf("en", "COLD 04"))),
            EffectUtils.pairOf("冷淡 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "冷淡 05"), EffectUtils.pairOf("zh", "COLD 05"), EffectUtils.pairOf("en", "COLD 05"))),
            EffectUtils.pairOf("黑白 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑白 01"), EffectUtils.pairOf("zh", "MONO 01"), EffectUtils.pairOf("en", "MONO 01"))),
            EffectUtils.pairOf("黑白 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑白 02"), EffectUtils.pairOf("zh", "MONO 02"), EffectUtils.pairOf("en", "MONO 02"))),
            EffectUtils.pairOf("黑白 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑白 03"), EffectUtils.pairOf("zh", "MONO 03"), EffectUtils.pairOf("en", "MONO 03"))),
            EffectUtils.pairOf("黑白 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑白 04"), EffectUtils.pairOf("zh", "MONO 04"), EffectUtils.pairOf("en", "MONO 04"))),
            EffectUtils.pairOf("黑白 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "黑白 05"), EffectUtils.pairOf("zh", "MONO 05"), EffectUtils.pairOf("en", "MONO 05"))),
            EffectUtils.pairOf("风格化 01", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 01"), EffectUtils.pairOf("zh", "STYL 01"), EffectUtils.pairOf("en", "STYL 01"))),
            EffectUtils.pairOf("风格化 02", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 02"), EffectUtils.pairOf("zh", "STYL 02"), EffectUtils.pairOf("en", "STYL 02"))),
            EffectUtils.pairOf("风格化 03", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 03"), EffectUtils.pairOf("zh", "STYL 03"), EffectUtils.pairOf("en", "STYL 03"))),
            EffectUtils.pairOf("风格化 04", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 04"), EffectUtils.pairOf("zh", "STYL 04"), EffectUtils.pairOf("en", "STYL 04"))),
            EffectUtils.pairOf("风格化 05", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 05"), EffectUtils.pairOf("zh", "STYL 05"), EffectUtils.pairOf("en", "STYL 05"))),
            EffectUtils.pairOf("风格化 06", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 06"), EffectUtils.pairOf("zh", "STYL 06"), EffectUtils.pairOf("en", "STYL 06"))),
            EffectUtils.pairOf("风格化 07", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 07"), EffectUtils.pairOf("zh", "STYL 07"), EffectUtils.pairOf("en", "STYL 07"))),
            EffectUtils.pairOf("风格化 08", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "风格化 08"), EffectUtils.pairOf("zh", "STYL 08"), EffectUtils.pairOf("en", "STYL 08")))
    );

    // Blend mode and matte labels keyed by their Chinese id.
    public static final Object blendModeLabels;

    // Blend modes, then filters, then effects merged into one map.
    public static final LinkedHashMap allLabels;

    static {
        // The table is built in a local and published through blendModeLabels below. Each of its
        // 26 ids carries zh_CN, zh, en and ru names. The key 变亮_blend shares its shown text 变亮
        // with the later key 变亮, and the two differ only in en (Brighten against Lighten) and ru.
        // mapOf keeps the last value for a repeated key, so using 变亮 for both would leave only
        // Lighten, in the first entry's slot. Other repeated names in this table: zh 遮罩 under both
        // Alpha遮罩 and 遮罩, ru Усиление цвета under 颜色减淡 and 颜色加深, and ru Линейное усиление under
        // 线性减淡 and 线性加深.
        Object blendModes = D_2.F(
                EffectUtils.pairOf("对比", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "对比"), EffectUtils.pairOf("zh", "對比"), EffectUtils.pairOf("en", "Contrast"), EffectUtils.pairOf("ru", "Контраст"))),
                EffectUtils.pairOf("Alpha反转遮罩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Alpha反转遮罩"), EffectUtils.pairOf("zh", "反轉遮罩"), EffectUtils.pairOf("en", "Mask Invert"), EffectUtils.pairOf("ru", "Инвертировать альфа-маску"))),
                EffectUtils.pairOf("Alpha遮罩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "Alpha遮罩"), EffectUtils.pairOf("zh", "遮罩"), EffectUtils.pairOf("en", "Alpha Matte"), EffectUtils.pairOf("ru", "Альфа-маска"))),
                EffectUtils.pairOf("亮度遮罩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "亮度遮罩"), EffectUtils.pairOf("zh", "亮度遮罩"), EffectUtils.pairOf("en", "Luma"), EffectUtils.pairOf("ru", "Маска яркости"))),
                EffectUtils.pairOf("亮度反转遮罩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "亮度反转遮罩"), EffectUtils.pairOf("zh", "亮度反轉遮罩"), EffectUtils.pairOf("en", "L.Lnv"), EffectUtils.pairOf("ru", "Инвертировать маску яркости"))),
                EffectUtils.pairOf("变亮_blend", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "变亮"), EffectUtils.pairOf("zh", "變亮"), EffectUtils.pairOf("en", "Brighten"), EffectUtils.pairOf("ru", "Увеличить яркость"))),
                EffectUtils.pairOf("遮罩", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "遮罩"), EffectUtils.pairOf("zh", "遮罩"), EffectUtils.pairOf("en", "Matte"), EffectUtils.pairOf("ru", "Маска"))),
                EffectUtils.pairOf("变暗", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "变暗"), EffectUtils.pairOf("zh", "變暗"), EffectUtils.pairOf("en", "Darken"), EffectUtils.pairOf("ru", "Затемнение"))),
                EffectUtils.pairOf("差值", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "差值"), EffectUtils.pairOf("zh", "差值"), EffectUtils.pairOf("en", "Difference"), EffectUtils.pairOf("ru", "Разность"))),
                EffectUtils.pairOf("正常", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "正常"), EffectUtils.pairOf("zh", "正常"), EffectUtils.pairOf("en", "Normal"), EffectUtils.pairOf("ru", "Нормальный"))),
                EffectUtils.pairOf("排除", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "排除"), EffectUtils.pairOf("zh", "排除"), EffectUtils.pairOf("en", "Exclusion"), EffectUtils.pairOf("ru", "Исключение"))),
                EffectUtils.pairOf("相减", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "相减"), EffectUtils.pairOf("zh", "相減"), EffectUtils.pairOf("en", "Subtract"), EffectUtils.pairOf("ru", "Вычитание"))),
                EffectUtils.pairOf("柔光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "柔光"), EffectUtils.pairOf("zh", "柔光"), EffectUtils.pairOf("en", "Soft Light"), EffectUtils.pairOf("ru", "Мягкое свечение"))),
                EffectUtils.pairOf("强光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "强光"), EffectUtils.pairOf("zh", "強光"), EffectUtils.pairOf("en", "Hard Light"), EffectUtils.pairOf("ru", "Жесткий свет"))),
                EffectUtils.pairOf("线性光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "线性光"), EffectUtils.pairOf("zh", "線性光"), EffectUtils.pairOf("en", "Linear Light"), EffectUtils.pairOf("ru", "Линейный свет"))),
                EffectUtils.pairOf("叠加", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "叠加"), EffectUtils.pairOf("zh", "疊加"), EffectUtils.pairOf("en", "Overlay"), EffectUtils.pairOf("ru", "Наложение"))),
                EffectUtils.pairOf("点光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "点光"), EffectUtils.pairOf("zh", "點光"), EffectUtils.pairOf("en", "Pin Light"), EffectUtils.pairOf("ru", "Точечный свет"))),
                EffectUtils.pairOf("强混合", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "强混合"), EffectUtils.pairOf("zh", "強混合"), EffectUtils.pairOf("en", "Hard Mix"), EffectUtils.pairOf("ru", "Смешение"))),
                EffectUtils.pairOf("变亮", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "变亮"), EffectUtils.pairOf("zh", "變亮"), EffectUtils.pairOf("en", "Lighten"), EffectUtils.pairOf("ru", "Осветлить"))),
                EffectUtils.pairOf("滤色", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "滤色"), EffectUtils.pairOf("zh", "濾色"), EffectUtils.pairOf("en", "Screen"), EffectUtils.pairOf("ru", "Скрин"))),
                EffectUtils.pairOf("颜色减淡", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "颜色减淡"), EffectUtils.pairOf("zh", "顏色減淡"), EffectUtils.pairOf("en", "Color Dodge"), EffectUtils.pairOf("ru", "Усиление цвета"))),
                EffectUtils.pairOf("线性减淡", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "线性减淡"), EffectUtils.pairOf("zh", "線性減淡"), EffectUtils.pairOf("en", "Linear Dodge"), EffectUtils.pairOf("ru", "Линейное усиление"))),
                EffectUtils.pairOf("正片叠底", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "正片叠底"), EffectUtils.pairOf("zh", "正片疊底"), EffectUtils.pairOf("en", "Multiply"), EffectUtils.pairOf("ru", "Умножение"))),
                EffectUtils.pairOf("颜色加深", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "颜色加深"), EffectUtils.pairOf("zh", "顏色加深"), EffectUtils.pairOf("en", "Color Burn"), EffectUtils.pairOf("ru", "Усиление цвета"))),
                EffectUtils.pairOf("线性加深", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "线性加深"), EffectUtils.pairOf("zh", "線性加深"), EffectUtils.pairOf("en", "Linear Burn"), EffectUtils.pairOf("ru", "Линейное усиление"))),
                EffectUtils.pairOf("亮光", (Serializable) D_2.F(EffectUtils.pairOf("zh_CN", "亮光"), EffectUtils.pairOf("zh", "亮光"), EffectUtils.pairOf("en", "Vivid Light"), EffectUtils.pairOf("ru", "Яркий свет")))
        );
        // blendModeLabels is a blank static final, so it must be definitely assigned exactly once
        // before the static block ends, and javac rejects any read of it by simple name before
        // this assignment. That is why this line must come ahead of the merge below, which reads
        // the field; swapping the two lines would not compile. The field holds the same reference
        // as the local, not a copy.
        blendModeLabels = blendModes;
        // Static field initializers and static blocks run in textual order. effectLabels and
        // filterLabels are declared above this block, so both are already set when this line runs.
        // If their declarations moved below the block, they would still be null here. The casts to
        // Map succeed only if D_2.F returns a Map at run time; otherwise class loading fails. The
        // three tables are passed in a fixed order: blend modes, then filters, then effects. Keep
        // ids distinct across all three tables so that no label depends on that order. D_2.J
        // (map + map) gives a LinkedHashMap.
        allLabels = (LinkedHashMap) D_2.J(D_2.J((Map) blendModeLabels, (Map) filterLabels), (Map) effectLabels);
    }

    /** The Kotlin library calls these tables are built with: mapOf(pairs) and map + map. */
    private static final class D_2 {
        /**
         * Turns the pairs into one map in a single pass. Because pairs is an array, Java picks
         * Kotlin's vararg mapOf. That overload returns an empty map for no pairs and otherwise a
         * LinkedHashMap filled in the given order, so iteration follows the source order of the
         * entries. If two pairs share a key, the later value replaces the earlier one, and the key
         * keeps its first position. Every call in this class passes at least three pairs, so each
         * inner and outer table is such a LinkedHashMap, which is Serializable. That is what lets
         * the (Serializable) casts on the inner tables pass at run time.
         */
        static Map F(kotlin.Pair... pairs) {
            // Kotlin declares this result as a read-only Map. The raw return type here erases its
            // key and value types, so each caller gets Object keys and values and must cast
            // entries itself.
            return MapsKt.mapOf(pairs);
        }

        /**
         * Joins two tables into a new map and leaves both inputs unchanged. Kotlin's plus copies
         * first into a fresh LinkedHashMap and then puts every entry of second. So first's entries
         * come first, in their own order, followed by second's new keys. A key present in both
         * keeps first's position but takes second's value. Example: first {a=1, b=2} and second
         * {b=3, c=4} give {a=1, b=3, c=4}.
         */
        static Map J(Map first, Map second) {
            // The merge calls this twice: the inner call joins blend modes with filters, and the
            // outer call appends effects. No id appears in more than one of the three tables, so
            // no entry is overwritten. allLabels therefore holds all 26 blend entries, all 87
            // filter entries and every effect entry, in that order.
            return MapsKt.plus(first, second);
        }
    }

    /** `fst to snd`. */
    private static final class EffectUtils {
        /**
         * Every key is a String: an id for outer entries and a locale tag for inner ones. The
         * value parameter is Serializable rather than Object. A String name therefore passes as
         * is, but a table from D_2.F, which the compiler sees only as a Map, needs the explicit
         * (Serializable) cast written at each outer entry. Without that cast the call does not
         * compile, and with it the type check moves to run time.
         */
        static kotlin.Pair pairOf(String fst, Serializable snd) {
            // fst becomes the Pair's first component, which mapOf uses as the key, and snd becomes
            // the second, which mapOf uses as the value. Swapping them would key every table by
            // display name instead of by id or locale tag.
            return new kotlin.Pair(fst, snd);
        }
    }
}
