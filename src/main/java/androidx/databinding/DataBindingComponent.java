package androidx.databinding;

/**
 * The data-binding component interface that the data-binding compiler generates for each app. The app's binding
 * adapters are static, so it declares no getters; the generated bindings pass it through as the default component.
 */
public interface DataBindingComponent {
}
