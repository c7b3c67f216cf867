/*
 * Context-backed helper that serves several Glide and platform needs from one stored Context. It
 * supplies the ConnectivityManager, builds a ContextModelLoader, looks up package info and reports
 * whether the current caller is an instant app. All methods read the same Context and keep no
 * other state.
 */
package app.network.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;

import app.glide.ContextModelLoader;
import app.util2.AppUtils;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.GlideSuppliers$GlideSupplier;

public final class ConnectivityLoaderFactory implements ModelLoaderFactory, GlideSuppliers$GlideSupplier {
    public final Context context;

    public ConnectivityLoaderFactory(Context context) {
        this.context = context;
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier

    public Object get() {
        Context context = this.context;
        // "connectivity" is the system service name for ConnectivityManager; each get() asks the
        // context again rather than caching the result.
        return (ConnectivityManager) context.getSystemService("connectivity");
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        Context context = this.context;
        // The MultiModelLoaderFactory argument is not consulted; each build returns a fresh loader
        // in mode 1.
        return new ContextModelLoader(context, 1);
    }

    /**
     * Takes flags before packageName, the reverse of PackageManager.getPackageInfo; a package that
     * is not installed throws NameNotFoundException.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        Context context = this.context;
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // During a binder call from another process the calling uid differs from this process's
        // uid, so that caller's package is checked, and a uid with no known name gives false.
        // Otherwise the check is about this app itself.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            Context context = this.context;
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
            return false;
        }
        Context context2 = this.context;
        if (AppUtils.isInstantApp(context2)) {
            return true;
        }
        return false;
    }
}
