/*
 * One-argument Kotlin function that formats a message object through the sender companion. Kind 0
 * expects EntityAuxiliaryData and every other kind expects BindEntity; otherwise the cast throws.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function1;

public final class MessageSendTask
implements Function1 {
    public final int kind;

    public MessageSendTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                return UnityAeMessageSender.Companion.formatAuxiliaryData((EntityAuxiliaryData)object);
            }
        }
        return UnityAeMessageSender.Companion.formatBindEntity((BindEntity)object);
    }
}
