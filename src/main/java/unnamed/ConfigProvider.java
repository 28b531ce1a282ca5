/*
 * Declares no members of its own and only extends BaseConfig under another name.
 */
package unnamed;

public interface ConfigProvider extends BaseConfig {
}
