/*
 * A window of length elements over a backing zzbs, starting at offset, with nothing copied. get
 * checks the index against length and then shifts it by offset. zzc and zzd give the window's
 * bounds in the backing array by adding offset to the backing's own start. The constructor does
 * not check its bounds.
 */
package app.location.binder;

import app.cyvevia.util.AppUtils;

import com.google.android.gms.internal.location.zzbs;

public final class SubListView extends zzbs {
    public final zzbs backing;
    public final transient int length;
    public final transient int offset;

    public SubListView(zzbs zzbsVar, int i, int i2) {
        this.backing = zzbsVar;
        this.offset = i;
        this.length = i2;
    }

    public final Object get(int i) {
        AppUtils.checkIndex(i, this.length);
        return this.backing.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] zzb() {
        return this.backing.zzb();
    }

    @Override
    public final int zzc() {
        return this.backing.zzc() + this.offset;
    }

    @Override
    public final int zzd() {
        // For example, a backing start of 2, an offset of 3 and a length of 4 give an end of 9.
        return this.backing.zzc() + this.offset + this.length;
    }

    @Override
    public final boolean zzf() {
        return true;
    }

    /**
     * Shifts the bounds by offset and asks the backing list directly, instead of wrapping this
     * view.
     */
    public final zzbs subList(int i, int i2) {
        AppUtils.checkFromToIndex(i, i2, this.length);
        int i3 = this.offset;
        return this.backing.subList(i + i3, i3 + i2);
    }
}
