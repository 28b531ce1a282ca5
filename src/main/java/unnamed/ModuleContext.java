/*
 * Empty interface; an implementing class takes on its type and nothing else.
 */
package unnamed;

public interface ModuleContext {
}
