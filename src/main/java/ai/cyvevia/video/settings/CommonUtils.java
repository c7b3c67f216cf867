/*
 * Static helpers that join prefixes, numbers and suffixes into strings, build int sums and
 * products on helper calls, binary-search sorted lists, remap a double linearly, log, write to
 * maps and JSON, and close resources while rethrowing failures unchecked. The class keeps no
 * fields, and only closeQuietly calls another method here (sneakyThrow), so no call order matters.
 */
package ai.cyvevia.video.settings;

import android.content.res.TypedArray;

import androidx.fragment.app.Fragment;
import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Y0_2;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.play_billing.V_2;
import com.huawei.hms.support.log.HMSLog;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonUtils {
    /**
     * Adds first and second to the value V_2.o returns for value. The int sum wraps on overflow.
     */
    public static int hashInt3(int value, int first, int second) {
        int base;
        base = V_2.o(value);
        return base + first + second;
    }

    /**
     * Maps codes 1 to 6 to fixed uppercase labels. Any other code, including 0 and negatives,
     * yields the four-letter string "null", not a null reference.
     */
    public static String fragmentStateName(int state) {
        switch (state) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /** Returns the last index in [low, size - 1] whose element is not greater than the key. */
    public static final int searchFloorIndex(int i, Object key, List list, int low) {
        // Only the range from low to the list's end is searched, and it must be sorted ascending.
        // For an empty list high is -1, so the loop is skipped and low is returned unchanged.
        int high = list.size() - 1;
        while (low < high) {
            // Rounding mid up matters because one branch sets low = mid. With low 2 and high 3,
            // mid is 3; a mid of 2 would repeat forever. The unsigned shift keeps the halved sum
            // non-negative even if it passes Integer.MAX_VALUE.
            int mid = (low + high + 1) >>> 1;
            Comparable element = (Comparable) list.get(mid);
            Comparable target = (Comparable) key;
            // These calls throw NullPointerException for a null element or key before compareTo
            // runs.
            element.getClass();
            target.getClass();
            if (element.compareTo(target) > 0) {
                high = mid - 1;
            } else {
                low = mid;
            }
        }
        // Example: list [1, 3, 5, 7], key 4, low 0. Mid 2 holds 5 > 4, so high becomes 1. Mid 1
        // holds 3, so low becomes 1, and 1 is returned. If every element from low onward exceeds
        // the key, low itself comes back.
        return low;
    }

    /**
     * Adds first and second to C1_2.p(value), wrapping on int overflow.
     */
    public static int hashIntCombine(int value, int first, int second) {
        int base;
        base = C1_2.p(value);
        return base + first + second;
    }

    public static int hashInt4Combine(int value, int first, int second, int third) {
        return C1_2.p(value) + first + second + third;
    }

    /**
     * Calls Y0_2.A with the constant's name, i and the list before reading the element at index.
     * An out-of-range index throws IndexOutOfBoundsException.
     */
    public static Object getEnumListItem(zzbl kind, int i, ArrayList list, int index) {
        Y0_2.A(kind.name(), i, list);
        return list.get(index);
    }

    /**
     * Offset 1 gives the last element and offset size gives the first. An offset of 0 or one above
     * size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * Builds prefix, first, separator, second in that order; (3, 4, "v", ".") gives "v3.4".
     */
    public static String concatWithNumbers(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * The caller's builder is changed as well as its text returned.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String classToString(Class cls, String prefix) {
        return new StringBuilder(prefix).append(cls).toString();
    }

    public static String fragmentToString(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /** Returns the first index in [0, high) whose element is not less than the key. */
    public static final int searchCeilingIndex(int i, Object key, List list, int high) {
        int low = 0;
        // Only indices below high are read. High must not exceed list.size(), or get throws
        // IndexOutOfBoundsException.
        while (low < high) {
            // Rounding down pairs with low = mid + 1, so every pass shrinks the range.
            int mid = (low + high) >>> 1;
            Comparable element = (Comparable) list.get(mid);
            Comparable target = (Comparable) key;
            element.getClass();
            target.getClass();
            if (element.compareTo(target) < 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // Example: list [1, 3, 5, 7], key 4, high 4. Mid 2 holds 5 >= 4, so high becomes 2. Mid 1
        // holds 3 < 4, so low becomes 2, and 2 is returned. With key 8 every element is smaller,
        // so high, 4, comes back.
        return low;
    }

    /**
     * Shifts value by offset, scales it, then adds base; (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static double lerp(double value, double offset, double scale, double base) {
        return ((value - offset) * scale) + base;
    }

    /**
     * Appends to the caller's builder, so it keeps the added text after the call.
     */
    public static String appendIntAndChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFloatAndString(StringBuilder sb, String suffix, float value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithNumber(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderConcat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void logWarningWithNumber(int value, String message, String tag) {
        Log.w(tag, new StringBuilder(message).append(value).toString());
    }

    /**
     * If both keys are equal, the second value overwrites the first.
     */
    public static void putIntPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, Integer.valueOf(firstValue));
        map.put(secondKey, Integer.valueOf(secondValue));
    }

    /**
     * The adapter writes the boxed value first, then writer.g is called with name.
     */
    public static void writeLongJson(long value, JsonAdapter adapter, JsonWriter writer, String name) {
        adapter.toJson(writer, Long.valueOf(value));
        writer.g(name);
    }

    public static void closeQuietly(AutoCloseable autoCloseable) {
        try {
            // Any non-null argument passes this test and is closed below. Only null reaches the
            // branches that follow.
            if (!(autoCloseable instanceof AutoCloseable)) {
                if (!(autoCloseable instanceof ExecutorService)) {
                    if (autoCloseable instanceof TypedArray) {
                        ((TypedArray) autoCloseable).recycle();
                        return;
                    }
                    // Null ends here with IllegalArgumentException, which the catch rethrows.
                    throw new IllegalArgumentException();
                }
                ExecutorService executorService = (ExecutorService) autoCloseable;
                // The shared common pool is left running.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day steps until the executor reports termination. The first
                        // interrupt escalates to shutdownNow, and later interrupts are ignored.
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // Restores the interrupt status that the caught InterruptedException
                        // cleared.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            autoCloseable.close();
        } catch (Throwable error) {
            // sneakyThrow always throws; the throw keyword only tells the compiler this path ends,
            // and checked exceptions leave unwrapped.
            throw sneakyThrow(error);
        }
    }

    /**
     * Returns only for null; any non-null argument throws ClassCastException.
     */
    public static void checkNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void logWarningWithTag(String message, String detail, String tag) {
        Log.w(tag, new StringBuilder(message).append(detail).toString());
    }

    /**
     * A throwable with a null message appends the text "null" before HMSLog.e logs the builder.
     */
    public static void logHmsError(Throwable error, StringBuilder sb, String tag) {
        sb.append(error.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * Multiplies C1_2.p(value) by factor, then adds addend, with int wraparound on overflow.
     */
    public static int hashIntMultiply(int value, int factor, int addend) {
        int base;
        base = C1_2.p(value);
        return (base * factor) + addend;
    }

    public static int hashInt4Sum(int value, int first, int second, int third) {
        int base;
        base = V_2.o(value);
        return base + first + second + third;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
