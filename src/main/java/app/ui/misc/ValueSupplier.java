/*
 * Builds one value per kind fixed at construction: a PathMeasure, an AnimatorHolder, Moshi
 * adapters for CloudProjectBean or V1PresetData, or a map from resolved label colors to hex
 * strings. Each call to invoke builds a new object.
 */
package app.ui.misc;

import cyvevia.json.NumberJsonAdapter;

import ai.cyvevia.video.album.view.loading.CoverProgressView;
import ai.cyvevia.video.home.widget.project.TextInputView;

import android.graphics.PathMeasure;

import anim.AnimatorHolder;

import app.cyvevia.convert.ColorResolver;

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean;
import com.renbenix.cyvevia.uiwidget.R;
import com.squareup.moshi.Moshi;


import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetData;

public final class ValueSupplier implements Function0 {

    public final int kind;
    public ValueSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // read only to initialize the view class
                int coverInit = CoverProgressView.CLASS_INIT;
                return new PathMeasure();
            case 1:
                return new AnimatorHolder();
            case 2:

                // Moshi consults added adapters in the order they were added and before its
                // built-in ones. This order therefore decides which NumberJsonAdapter wins when
                // two of them accept the same type.
                Moshi.Builder builder = new Moshi.Builder();
                builder.add(new NumberJsonAdapter(8));
                builder.add(new NumberJsonAdapter(4));
                builder.add(new NumberJsonAdapter(5));
                builder.add(new NumberJsonAdapter(6));
                builder.add(new NumberJsonAdapter(7));
                builder.add(new NumberJsonAdapter(3));
                builder.add(new NumberJsonAdapter(1));
                return new Moshi(builder).adapter(CloudProjectBean.class);
            case 3:
                // Keys are color ints from ColorResolver and values are hex strings. If two
                // resources resolve to the same int, the later pair replaces the earlier one.
                return MapsKt.mapOf(new Pair<>(ColorResolver.resolve(R.color.frame_label_orange), "#FF794C"), new Pair<>(ColorResolver.resolve(R.color.track_dynamic_resource_color), "#4DD3CE"), new Pair<>(ColorResolver.resolve(R.color.track_effect_color), "#FF75D0"), new Pair<>(ColorResolver.resolve(R.color.track_text_color), "#835EFF"), new Pair<>(ColorResolver.resolve(R.color.frame_label_green), "#32CD32"), new Pair<>(ColorResolver.resolve(R.color.frame_label_red), "#FE4F18"));
            case 4:
                // This Moshi has no custom adapters, so V1PresetData is read with the default ones
                // only.
                return new Moshi(new Moshi.Builder()).adapter(V1PresetData.class);
            // Kind 1 and any kind outside 0 to 4 both return a new AnimatorHolder, and the default
            // branch first loads TextInputView.
            default:
                // read only to initialize the view class
                int textInputInit = TextInputView.CLASS_INIT;
                return new AnimatorHolder();
        }
    }
}
