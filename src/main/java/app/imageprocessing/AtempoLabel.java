/*
 * Builds an FFmpeg atempo filter string for a tempo factor. Mode 1 writes the factor as given.
 * Mode 0 keeps factors in 0.5 to 100 as one filter; otherwise it clamps to 0.05 to 1000 and splits
 * the factor into a chain of filters whose product equals it.
 */
package app.imageprocessing;

import ai.cyvevia.video.shareresults.ResultConverter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AtempoLabel implements Function0 {

	/**
	 * 1 from the one-argument constructor, 0 from the two-argument one.
	 */
	public final int mode;
	/** The tempo factor. */
	public final double tempo;

	public AtempoLabel(double t) {
		this.mode = 1;
		this.tempo = t;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				double temp = this.tempo;
				String atempo;
				if (0.5 <= temp && temp <= 100.0) {
					atempo = "atempo=" + temp;
				} else {
					double t = this.tempo;
					// Clamping cannot bring t back inside 0.5 to 100, so the split below always
					// runs.
					if (t < 0.05) {
						t = 0.05;
					}
					if (t > 1000.0) {
						t = 1000.0;
					}

					double t2;
					List parts;
					double remaining;
					double base;
					int pushCount;
					int i;

					if (0.5 <= t && t <= 100.0) {
						parts = kotlin.collections.CollectionsKt.listOf(t);
					} else {
						// Split the factor into a chain of filters each within the supported range
						if (t < 0.5) {
							t2 = 0.5;
						} else {
							t2 = 100.0;
						}

						// Example: t = 0.2 gives ceil(log10 0.2 / log10 0.5) = ceil(2.32) = 3, so
						// 2 pushes of 0.5 and a remainder of 0.8; t = 500 gives ceil(1.35) = 2, so
						// [100, 5].
						pushCount = (int) Math.ceil(
								Math.log10(t) / Math.log10(t2)
						);
						pushCount--;
						List<Double> resultList = new ArrayList<>();
						remaining = t;
						i = 0;
						base = t2;
						while (i < pushCount) {
							resultList.add(Double.valueOf(base));
							i++;
							remaining = remaining / base;
						}
						// The remainder keeps the product of all parts equal to t.
						resultList.add(Double.valueOf(remaining));
						parts = resultList;
					}

					if (parts.isEmpty()) {
						atempo = String.format("atempo=%.2f", new Object[]{Double.valueOf(1.0)});
					} else {
						String result = kotlin.collections.CollectionsKt.joinToString((Iterable) parts, (CharSequence) ", ", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", (Function1) new ResultConverter(4));
						atempo = result;
					}
				}
				return atempo;

			default:
				return "atempo=" + this.tempo;
		}
	}

	/**
	 * Selects the chain-splitting mode 0; preparer is not stored.
	 */
	public AtempoLabel(double tempo, MediaPreparer preparer) {
		this.mode = 0;
		this.tempo = tempo;
	}
}
