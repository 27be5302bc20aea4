package binding;

/**
 * Identifies the view a BindingSet targets; ROOT stands for the bound root view itself.
 */
final class BindingId {
    /**
     * One shared instance with no fields, so only its identity tells it apart.
     */
    static final BindingId ROOT = new BindingId();
}
