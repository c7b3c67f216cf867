/*
 * Adapts a one-argument Kotlin function so it resumes a BooleanResultWaiter with the value it
 * receives, then returns UnitValue.INSTANCE. Variant 0 casts the argument to String. Every other
 * variant unboxes a Boolean and boxes it again, so a non-Boolean argument there throws
 * ClassCastException and a null one throws NullPointerException.
 */
package ai.cyvevia.video.login.usecase;

import app.common.UnitValue;

import continuation.BooleanResultWaiter;

import kotlin.jvm.functions.Function1;

public final class ContinuationResumer implements Function1 {
    public final int variant;
    public final BooleanResultWaiter continuation;

    public ContinuationResumer(BooleanResultWaiter continuation, int variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    // A successful kotlin.Result is passed as the bare value.
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                BooleanResultWaiter stringWaiter = this.continuation;
                // Casting null to String succeeds, so in this branch a null argument is passed on
                // unchanged.
                String value = (String) obj;
                stringWaiter.resumeWith(value);
                return UnitValue.INSTANCE;
            case 1:
                BooleanResultWaiter booleanResultWaiter = this.continuation;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                booleanResultWaiter.resumeWith(Boolean.valueOf(booleanValue));
                return UnitValue.INSTANCE;
            default:
                BooleanResultWaiter booleanResultWaiter2 = this.continuation;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                booleanResultWaiter2.resumeWith(Boolean.valueOf(booleanValue2));
                return UnitValue.INSTANCE;
        }
    }
}
