/*
 * Two ordinal tables: one for ProjectOwnerType (OthersCreatedLocal 1, OthersCreatedCloud 2) and
 * one for OperateType (SaveImage through Regenerate, numbered 1 to 6 in the order listed).
 */
package ai.cyvevia.video.shareresults;

import ai.cyvevia.video.home.model.ProjectOwnerType;
import ai.cyvevia.video.shareresults.model.OperateType;

// Ordinal lookup tables for switches over ProjectOwnerType and OperateType.
public abstract class ShareResultSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$home$model$ProjectOwnerType;
    public static final int[] $SwitchMap$ai$cyvevia$video$shareresults$model$OperateType;

    static {
        // Each table is sized to values().length, so every constant has a slot; any constant left
        // out, such as other owner types, keeps 0 and reaches a switch's default branch.
        int[] ownerTable = new int[ProjectOwnerType.values().length];
        try {
            // Each assignment sits in its own try block, so a constant missing at runtime skips
            // only its own entry and the rest of the table is still filled.
            ownerTable[ProjectOwnerType.OthersCreatedLocal.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ownerTable[ProjectOwnerType.OthersCreatedCloud.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$ai$cyvevia$video$home$model$ProjectOwnerType = ownerTable;
        int[] operateTable = new int[OperateType.values().length];
        try {
            operateTable[OperateType.SaveImage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            operateTable[OperateType.CopySimpleCode.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            operateTable[OperateType.CopyUrl.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            operateTable[OperateType.ChangeInfo.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            operateTable[OperateType.Upload.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            operateTable[OperateType.Regenerate.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        // Both fields are assigned once in the static initializer, after every entry has been
        // filled.
        $SwitchMap$ai$cyvevia$video$shareresults$model$OperateType = operateTable;
    }
}
