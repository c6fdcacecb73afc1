package androidx.databinding;

/**
 * The binding component the bindings take; the app's binding adapters are all static, so it
 * offers none.
 */
public interface DataBindingComponent {
}
