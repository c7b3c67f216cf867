/*
 * Base for reflective callers of a Member that report its parameter types, member and return type.
 * When an instance class is given it becomes the first parameter type, ahead of the value
 * parameters; checkReceiver rejects a null or foreign receiver.
 */
package app.reflect2;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.calls.Caller;
import spread.FrameFetchLambda;
import util.MathUtils;

public abstract class MemberCaller implements Caller {

    public final Member member;
    public final Type returnType;
    public final Class instanceClass;
    public final List parameterTypes;

    public MemberCaller(Member member, Type returnType, Class instanceClass, Type[] valueParameterTypes) {
        this.member = member;
        this.returnType = returnType;
        this.instanceClass = instanceClass;
        List builder;
        // Example: instance class Foo with value parameters (int, String) gives parameterTypes
        // [Foo, int, String]; with a null instance class the list is just [int, String].
        if (instanceClass != null) {
            // The instance class comes first, followed by the value parameter types
            FrameFetchLambda fetchLambda = new FrameFetchLambda(2);
            fetchLambda.add(instanceClass);
            fetchLambda.addAll(valueParameterTypes);
            ArrayList list = fetchLambda.list;
            ArrayList arr = list;
            // The collected types are copied into an array of exactly the list's size before being
            // wrapped as a list.
            Type[] array = (Type[]) arr.toArray(new Type[arr.size()]);
            builder = kotlin.collections.CollectionsKt.listOf(array);
            if (builder == null) {
                builder = kotlin.collections.l_2.V(valueParameterTypes);
            }
        } else {
            builder = kotlin.collections.l_2.V(valueParameterTypes);
        }
        this.parameterTypes = builder;
    }

    @Override
    public final List a() {
        return this.parameterTypes;
    }

    @Override
    public final Member b() {
        return this.member;
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }

    public void callWithArgs(Object[] args) {
        MathUtils.checkArguments(this, args);
    }

    public final void checkReceiver(Object obj) {
        Class declaringClass = this.member.getDeclaringClass();
        // The receiver must be an instance of the member's declaring class, so subclasses pass
        // while null or unrelated objects throw IllegalArgumentException.
        if (obj == null || !declaringClass.isInstance(obj)) {
            String messageResId = "An object member requires the object instance passed as the first argument.";
            throw new IllegalArgumentException(messageResId);
        }
    }


}
