/*
 * Value object pairing a function class kind with an arity, with equality and hashing over both
 * fields so it can serve as a map or set key.
 */
package app.functions;

import ai.cyvevia.video.settings.CommonUtils;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;

public final class FunctionKindWithArity {
    public final int arity;
    public final FunctionClassKind kind;

    public FunctionKindWithArity(FunctionClassKind kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionKindWithArity)) {
            return false;
        }
        FunctionKindWithArity functionKindWithArity = (FunctionKindWithArity) obj;
        // Kinds are enum constants, so comparing with != is enough. Both the kind and the arity
        // must match for two values to be equal.
        if (this.kind != functionKindWithArity.kind || this.arity != functionKindWithArity.arity) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The kind hash is weighted by 31 and the arity added: a kind hashing to h with arity 2
        // gives 31h + 2.
        return Integer.hashCode(this.arity) + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendIntAndChar(new StringBuilder("KindWithArity(kind=").append(this.kind).append(", arity="), this.arity, ')');
    }
}
