package androidx.databinding;

/** The component that hands binding adapters their instances; this app's adapters are all static. */
public interface DataBindingComponent {
}
