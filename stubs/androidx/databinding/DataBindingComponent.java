// Stands in for androidx.databinding.DataBindingComponent of the androidx data-binding runtime, which no
// reachable registry serves. The project's layouts use no binding adapters, so the component has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
