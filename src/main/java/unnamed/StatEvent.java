/*
 * A plain holder with two public, mutable string fields and no checks.
 */
package unnamed;

/**
 * 一条统计事件：名称与说明
 */
public class StatEvent {
    public String name;
    public String message;
}
