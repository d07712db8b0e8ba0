package androidx.databinding;

/**
 * Hand-written in place of the data binding compiler's output: the app declares no instance
 * binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
