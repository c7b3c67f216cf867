package U7;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The extras holder of a Hilt activity, as imported under this name: a = the extras. */
public class f_2 {
    public CreationExtras a;

    /** True while no extras are held. */
    public final boolean a() {
        return a == null;
    }
}
