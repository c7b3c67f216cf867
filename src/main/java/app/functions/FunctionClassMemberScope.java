/*
 * Supplies the generated members of a function class. Plain and suspend function kinds each get
 * one function from FunctionTypeFactory.create, with the boolean set for the suspend kind, and
 * every other kind gets an empty list.
 */
package app.functions;

import B8.ClassDescriptor2;
import app.memo.ModuleName;
import app.scopes.BuiltInFunctionBase;

import java.util.List;

import kotlin.collections.EmptyList;

public final class FunctionClassMemberScope extends BuiltInFunctionBase {
    public FunctionClassMemberScope(ModuleName moduleName, ClassDescriptor2 classDescriptor2) {
        super(moduleName, classDescriptor2);
    }

    @Override
    public final List createFunctions() {
        // The containing class must be a FunctionClassDescriptor, otherwise this cast throws
        // ClassCastException.
        FunctionClassDescriptor functionClassDescriptor = (FunctionClassDescriptor) this.containingClass;
        switch (functionClassDescriptor.kind) {
            case Function:
                return kotlin.collections.CollectionsKt.listOf(FunctionTypeFactory.create(functionClassDescriptor, false));
            case SuspendFunction:
                return kotlin.collections.CollectionsKt.listOf(FunctionTypeFactory.create(functionClassDescriptor, true));
            default:
                return EmptyList.INSTANCE;
        }
    }
}
