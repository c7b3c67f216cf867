/*
 * Type constructor for a function class descriptor. It takes its parameters and classifier from
 * that descriptor and works out its supertypes from the descriptor's kind and arity. Each
 * supertype ClassId is resolved in the descriptor's module. The supertype receives as type
 * arguments the trailing type parameters of the descriptor, as many as that class declares.
 */
package app.functions;

import app.builtins.BuiltinNames;
import app.classid.ClassId;
import app.resolve.ClassFinder;
import app.resolve.NoSourceElement;
import app.types.BaseTypeConstructor;
import app.types.KotlinTypeFactory;
import app.types.KotlinTypeKt;
import app.types.TypeAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.p_2;
import kotlin.collections.r_2;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SupertypeLoopChecker;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class FunctionTypeConstructor extends BaseTypeConstructor {
    public final FunctionClassDescriptor descriptor;

    public FunctionTypeConstructor(FunctionClassDescriptor descriptor) {
        super(descriptor.storageManager);
        this.descriptor = descriptor;
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final ClassifierDescriptor d() {
        return this.descriptor;
    }

    @Override
    public final List getParameters() {
        return this.descriptor.typeParameters;
    }

    /**
     * Function and SuspendFunction kinds get Any as their only supertype. KFunction of arity 2
     * gets the KFunction class plus Function2 from the function package. KSuspendFunction likewise
     * gets KFunction plus the numbered class from the suspend function package.
     */
    @Override
    public final Collection f() {
        List classIds;
        FunctionClassDescriptor functionClassDescriptor = this.descriptor;
        int i = functionClassDescriptor.arity;
        FunctionClassKind functionClassKind = functionClassDescriptor.kind;
        switch (functionClassKind) {
            case Function:
                classIds = kotlin.collections.CollectionsKt.listOf(FunctionClassDescriptor.anyClassId);
                break;
            case KFunction:
                classIds = kotlin.collections.CollectionsKt.listOf(new ClassId[]{FunctionClassDescriptor.kFunctionClassId, new ClassId(BuiltinNames.functionPackage, FunctionClassKind.Function.numberedClassName(i))});
                break;
            case SuspendFunction:
                classIds = kotlin.collections.CollectionsKt.listOf(FunctionClassDescriptor.anyClassId);
                break;
            case KSuspendFunction:
                classIds = kotlin.collections.CollectionsKt.listOf(new ClassId[]{FunctionClassDescriptor.kFunctionClassId, new ClassId(BuiltinNames.suspendFunctionPackage, FunctionClassKind.SuspendFunction.numberedClassName(i))});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // All supertype classes are looked up in this one module, so each built-in must be
        // findable from it.
        ModuleDescriptor moduleDescriptor = functionClassDescriptor.module.d_3();
        Iterable classIdIterable = (Iterable) classIds;
        ArrayList arrayList = new ArrayList(r_2.F(classIdIterable));
        Iterator it = classIdIterable.iterator();
        while (it.hasNext()) {
            ClassId classId = (ClassId) it.next();
            ClassDescriptor findClass = ClassFinder.findClass(moduleDescriptor, classId);
            if (findClass != null) {
                List typeParameters = functionClassDescriptor.typeParameters;
                // the last type parameters, as many as the found class declares
                Iterable lastTypeParameters = (Iterable) p_2.w0(findClass.f().getParameters().size(), typeParameters);
                ArrayList arrayList2 = new ArrayList(r_2.F(lastTypeParameters));
                Iterator it2 = lastTypeParameters.iterator();
                while (it2.hasNext()) {
                    ClassifierDescriptor typeParameter = (TypeParameterDescriptor) it2.next();
                    // Each kept parameter becomes one type argument, in the same order as the
                    // descriptor lists it.
                    arrayList2.add(new KotlinTypeFactory(typeParameter.l()));
                }
                TypeAttributes.Companion.getClass();
                arrayList.add(KotlinTypeKt.createType(TypeAttributes.DEFAULT, findClass, arrayList2));
            } else {
                // A missing built-in class fails the whole supertype computation instead of
                // silently dropping that supertype.
                throw new IllegalStateException(("Built-in class " + classId + " not found").toString());
            }
        }
        return (Collection) p_2.z0(arrayList);
    }

    @Override
    public final SupertypeLoopChecker j() {
        return NoSourceElement.INSTANCE;
    }

    @Override
    public final ClassDescriptor p_3() {
        return this.descriptor;
    }

    @Override
    public final String toString() {
        return this.descriptor.toString();
    }
}
