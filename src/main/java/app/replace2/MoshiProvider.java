/*
 * Builds one Moshi instance at construction and keeps it with the given Context; the variant
 * argument decides whether six NumberJsonAdapter instances are registered first.
 */
package app.replace2;

import android.content.Context;

import cyvevia.json.NumberJsonAdapter;
import com.squareup.moshi.Moshi;

public final class MoshiProvider {

    public final Context context;
    public final com.squareup.moshi.Moshi moshi;

    public MoshiProvider(Context context, int variant) {
        this.context = context;
        Moshi.Builder builder = new Moshi.Builder();

        // Variant 1 adds nothing; 2 and every other value take the registration path.
        switch (variant) {
            case 1:
                // This variant registers no custom number adapters
                break;
            case 2:
            default:
                // Moshi consults added adapters in registration order, so this sequence sets their
                // precedence.
                builder.add(new NumberJsonAdapter(8));
                builder.add(new NumberJsonAdapter(4));
                builder.add(new NumberJsonAdapter(5));
                builder.add(new NumberJsonAdapter(6));
                builder.add(new NumberJsonAdapter(7));
                builder.add(new NumberJsonAdapter(3));
                break;
        }

        moshi = builder.build();
    }

}
