/*
 * Generates the functions of a containing class as a single-element list. The one function is
 * declared on that class and named clone. It is bound to the class's receiver, returns the
 * built-ins Any type, and has open modality and member visibility.
 */
package builtins.support;

import classid.Identifier;
import common.NoSourceElement;
import common.VisibilityConstants;
import B8.ClassDescriptor2;
import descriptors.DeclaredFunctionDescriptor;
import app.memo.ModuleName;
import resolve.ClassDescriptorUtils;
import scopes.BuiltInFunctionBase;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public final class CloneMethodDescriptor extends BuiltInFunctionBase {
   @Override
   public final List generateFunctions() {
      CallableMemberDescriptor.Kind kind = CallableMemberDescriptor.Kind.DECLARATION;
      NoSourceElement source = SourceElement.T;
      ClassDescriptor2 classDescriptor = this.containingClass;
      // A new descriptor is built on every call, with DECLARATION kind and no source element, and
      // initialize then completes it. The same empty list is passed for all three of initialize's
      // list arguments.
      DeclaredFunctionDescriptor function = DeclaredFunctionDescriptor.create(classDescriptor, CLONE_NAME, kind, source);
      ReceiverParameterDescriptor receiverParameter = this.containingClass.getReceiverParameter();
      List emptyList = EmptyList.INSTANCE;
      function.initialize(null, receiverParameter, emptyList, emptyList, emptyList, ClassDescriptorUtils.getBuiltIns(classDescriptor).getAnyType(), Modality.OPEN, VisibilityConstants.MEMBER_VISIBILITY);
      return kotlin.collections.CollectionsKt.listOf(function);
   }

   public CloneMethodDescriptor(ModuleName moduleName, ClassDescriptor2 classDescriptor) {
      super(moduleName, classDescriptor);
   }

   /**
    * The name for the generated function is built once and shared by every call.
    */
   public static final Identifier CLONE_NAME = Identifier.of("clone");
}
