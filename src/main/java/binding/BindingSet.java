/*
 * Collects, for one target id, at most one field binding and any number of method bindings grouped
 * by listener class and then by listener method, all in insertion order. getRequiredBindings
 * gathers those marked required, and the root and single-field checks decide whether a helper is
 * needed.
 */
package binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import listener.ListenerMethod;

final class BindingSet {
    private FieldBinding fieldBinding;
    /**
     * Linked maps and sets keep the order in which listeners, methods and bindings were added, so
     * iteration follows registration order.
     */
    private final LinkedHashMap<listener.ListenerClass, Map<ListenerMethod, Set<MethodBinding>>> methodBindings = new LinkedHashMap();
    private final BindingId target;

    BindingSet(BindingId id) {
        this.target = id;
    }

    public BindingId getTarget() {
        return this.target;
    }

    public FieldBinding getFieldBinding() {
        return this.fieldBinding;
    }

    public Map<listener.ListenerClass, Map<ListenerMethod, Set<MethodBinding>>> getMethodBindings() {
        return this.methodBindings;
    }

    public boolean hasMethodBinding(listener.ListenerClass listener, ListenerMethod method) {
        // Method sets are only created in addMethodBinding just before an add, so a present key
        // always has at least one binding.
        Map methods = this.methodBindings.get(listener);
        return methods != null && methods.containsKey(method);
    }

    public void addMethodBinding(listener.ListenerClass listener, ListenerMethod method, MethodBinding binding) {
        // Creates the inner map and set on first use; adding the same binding instance twice keeps
        // it once.
        Set<MethodBinding> set = null;
        Map<ListenerMethod, Set<MethodBinding>> methods = this.methodBindings.get(listener);
        if(methods == null) {
            methods = new LinkedHashMap();
            this.methodBindings.put(listener, methods);
        } else {
            set = methods.get(method);
        }

        if(set == null) {
            set = new LinkedHashSet();
            methods.put(method, set);
        }

        set.add(binding);
    }

    public void setFieldBinding(FieldBinding fieldBinding) {
        // A second field binding for the same target throws AssertionError, so only one field can
        // be bound per target.
        if(this.fieldBinding != null) {
            throw new AssertionError();
        } else {
            this.fieldBinding = fieldBinding;
        }
    }

    /**
     * Lists the field binding first, then method bindings in insertion order; an empty list means
     * nothing is required.
     */
    public List<Binding> getRequiredBindings() {
        ArrayList requiredViewBindings = new ArrayList();
        if(this.fieldBinding != null && this.fieldBinding.isRequired()) {
            requiredViewBindings.add(this.fieldBinding);
        }

        for (Map<ListenerMethod, Set<MethodBinding>> methodBinding : this.methodBindings.values()) {
            for (Set<MethodBinding> set : methodBinding.values()) {
                for (MethodBinding binding : set) {
                    if(binding.isRequired()) {
                        requiredViewBindings.add(binding);
                    }
                }
            }
        }

        return requiredViewBindings;
    }

    /**
     * True when a field is bound and no listener method is.
     */
    public boolean isSingleFieldBinding() {
        return this.methodBindings.isEmpty() && this.fieldBinding != null;
    }

    /**
     * A helper is needed unless the target is the root id or only a field is bound; for example a
     * non-root target with one method binding needs one.
     */
    public boolean needsHelper() {
        return !this.isRootBinding() && !this.isSingleFieldBinding();
    }

    public boolean isRootBinding() {
        return BindingId.ROOT.equals(this.target);
    }
}
