/*
 * A table from ResourcePickerViewModel.Mode ordinal to a switch case number, filled once at class
 * initialisation: PERSISTENT gives 1, TEMPORARY gives 2, and any other constant stays 0.
 */
package ai.cyvevia.video.album;

/**
 * @see ResourcePickerViewModel.Mode
 */
public abstract class ResourcePickerModeOrdinalMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$album$ResourcePickerViewModel$Mode;

    static {
        int[] is = new int[ResourcePickerViewModel.Mode.values().length];
        try {
            // Each store has its own try, so a constant missing at run time only leaves its own
            // slot at 0.
            is[ResourcePickerViewModel.Mode.PERSISTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResourcePickerViewModel.Mode.TEMPORARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$album$ResourcePickerViewModel$Mode = is;
    }
}
