/*
 * Common type for field and method bindings; describe names the bound member, for example "field
 * 'x'".
 */
package binding;

interface Binding {
    String describe();
}
