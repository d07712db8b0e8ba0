// Stand-in for androidx.lifecycle:lifecycle-extensions' ViewModelProviders (not served by the
// registry): the fragment-scoped provider the app's screens ask for.
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class ViewModelProviders {

    private ViewModelProviders() {
    }

    /**
     * A provider of the view models kept for the fragment, made by the given factory.
     */
    @NonNull
    public static ViewModelProvider of(@NonNull Fragment fragment, @NonNull ViewModelProvider.Factory factory) {
        return new ViewModelProvider(fragment, factory);
    }
}
