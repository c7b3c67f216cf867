/*
 * Converts a V1 preset into the PresetData model. Each V1 track becomes a PresetTrack with one
 * layer per element. The element type picks the layer type and effects, and the element's first
 * blend keyframe group becomes the layer's tracks. The finished track list is reversed before it
 * goes into the result. The result carries the source duration and the V170 version code, with
 * empty strings and zeros in its other fields.
 */
package app.preset.convert;

import com.huawei.hms.activity.ActivityUtils;
import com.renbenix.cyvevia.model.domain.DoublePropertyValue;
import com.renbenix.cyvevia.model.domain.LayerType;
import com.renbenix.cyvevia.model.domain.PropertyValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import us.renbenix.cyvevia.repository.preset.PresetVersion;
import us.renbenix.cyvevia.repository.preset.convertor.PresetKeyframeConverter;
import us.renbenix.cyvevia.repository.preset.model.PresetData;
import us.renbenix.cyvevia.repository.preset.model.PresetEffect;
import us.renbenix.cyvevia.repository.preset.model.PresetLayer;
import us.renbenix.cyvevia.repository.preset.model.PresetTrack;
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetData;
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetElement;
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetKeyframeGroup;
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetTrack;

public abstract class PresetConverter {
   /**
    * Throws IllegalArgumentException if any element has a null type. An empty track list yields a
    * PresetData with no tracks.
    */
   public static final PresetData convert(V1PresetData $this$convert) {

      float duration = $this$convert.getDuration();
      Iterable $this$map$iv = (Iterable)$this$convert.getTracks();
      // The list is pre-sized to the track count, or to 10 when the tracks are not a Collection.
      Collection destination$iv$iv = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10)));
      Iterator trackIterator = $this$map$iv.iterator();

      while(trackIterator.hasNext()) {
         Object item$iv$iv = trackIterator.next();
         V1PresetTrack track = (V1PresetTrack)item$iv$iv;
         Iterable $this$any$iv = (Iterable)track.getElements();
         // a track counts as a layer track when any of its elements is a layer
         boolean hasLayer;
         // An empty Collection skips the scan and gives false. Otherwise the scan stops at the
         // first LAYER element, so a track holding only FILTER, ADJUST or EFFECT elements gets
         // false.
         if (!($this$any$iv instanceof Collection) || !((Collection)$this$any$iv).isEmpty()) {
            Iterator elementIterator = $this$any$iv.iterator();

            while(true) {
               if (!elementIterator.hasNext()) {
                  hasLayer = false;
                  break;
               }

               Object element$iv = elementIterator.next();
               V1PresetElement it = (V1PresetElement)element$iv;
               if (it.getElementType() == V1PresetElement.PresetElementType.LAYER) {
                  hasLayer = true;
                  break;
               }
            }
         } else {
            hasLayer = false;
         }

         Iterable $this$map$iv$iv = (Iterable)track.getElements();
         ArrayList destination$iv$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv$iv, 10));
         Iterator layerIterator = $this$map$iv$iv.iterator();

         while(layerIterator.hasNext()) {
            Object item$iv$iv$iv = layerIterator.next();
            V1PresetElement item = (V1PresetElement)item$iv$iv$iv;
            LayerType layerType = null;
            List presetEffects = null;
            V1PresetElement.PresetElementType elementType = item.getElementType();
            List subEffects = item.getSubEffects();
            // A null type is rejected here because the switch below cannot take a null value.
            if (elementType == null) {
               throw new IllegalArgumentException("未知的预设类型");
            }

            List effect;
            List tracks;
            switch(elementType) {
               // A filter becomes an ADJUST layer with one enabled effect. The effect's id is the
               // element id, and its single _Intensity property holds the filter opacity as a
               // DOUBLE; for example, opacity 0.5 gives _Intensity 0.5.
               case FILTER:
                  effect = null;
                  layerType = LayerType.ADJUST;
                  DoublePropertyValue intensityValue = new DoublePropertyValue(item.getFilterOpacity());
                  PropertyValueType intensityType = PropertyValueType.DOUBLE;
                  List intensityProperties = kotlin.collections.CollectionsKt.listOf(new CloudPropertyBean("_Intensity", intensityValue, intensityType, null));
                  String effectId = item.getId();
                  presetEffects = kotlin.collections.CollectionsKt.listOf(new PresetEffect(true, intensityProperties, effectId, ""));
                  break;
               // ADJUST reads the sub-effects while EFFECT reads getEffect(). When that list is
               // null, the layer's effect list stays null rather than empty.
               case ADJUST:
                  effect = null;
                  layerType = LayerType.ADJUST;
                  if (subEffects != null) {
                     presetEffects = PresetEffectConverter.toPresetEffects(subEffects);
                  }
                  break;
               case EFFECT:
                  effect = null;
                  layerType = LayerType.ADJUST;
                  List subEffect = item.getEffect();
                  if (subEffect != null) {
                     presetEffects = PresetEffectConverter.toPresetEffects(subEffect);
                  }
                  break;
               // Only a LAYER element becomes a PHOTO layer and gets tracks from its first sptr
               // keyframe group. For every other type that slot stays null.
               case LAYER:
                  presetEffects = null;
                  layerType = LayerType.PHOTO;
                  V1PresetKeyframeGroup sptrGroup;
                  List sptrGroups;
                  // When sptr is null or firstOrNull yields null, the layer gets an empty track list.
                  if ((sptrGroups = item.getSptr()) != null && (sptrGroup = (V1PresetKeyframeGroup)CollectionsKt.firstOrNull(sptrGroups)) != null) {
                     effect = PresetKeyframeConverter.toTracks(sptrGroup);
                  } else {
                     effect = EmptyList.INSTANCE;
                  }

                  if (subEffects != null) {
                     presetEffects = PresetEffectConverter.toPresetEffects(subEffects);
                  }
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            String layerId = ActivityUtils.generateUuid("toString(...)");
            float start = item.getFrom();
            float layerDuration = item.getDuration();
            V1PresetKeyframeGroup blendGroup;
            List blendGroups;
            // Only the first blend group is converted and later groups are ignored. A null or
            // empty list gives an empty track list.
            if ((blendGroups = item.getBlend()) != null && (blendGroup = (V1PresetKeyframeGroup)CollectionsKt.firstOrNull(blendGroups)) != null) {
               tracks = PresetKeyframeConverter.toTracks(blendGroup);
            } else {
               tracks = EmptyList.INSTANCE;
            }

            // The argument order matters: the sptr tracks come before the blend tracks, followed
            // by the effects.
            PresetLayer layer = new PresetLayer(layerId, start, layerDuration, layerType, effect, tracks, presetEffects);
            destination$iv$iv$iv.add(layer);
         }

         // Each track is tagged with whether it held a layer and gets its own generated id.
         PresetTrack presetTrack = new PresetTrack(hasLayer, ActivityUtils.generateUuid("toString(...)"), destination$iv$iv$iv);
         destination$iv$iv.add(presetTrack);
      }

      // The output track order is the reverse of the input order: V1 tracks A, B, C come out as C,
      // B, A. Layers inside a track keep their order.
      List presetTracks = CollectionsKt.reversed(destination$iv$iv);
      int versionCode = PresetVersion.V170.getCode();
      return new PresetData("", duration, presetTracks, versionCode, 0, 0, "", "");
   }
}
