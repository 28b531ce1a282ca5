/*
 * Expression that reports constness, deferral and resolution, and may expose a constant value.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ConstantExpression extends Expression {
    boolean isConst();

    boolean isDeferred();

    @Nullable
    ConstValue<?> getConstValue();

    boolean isResolved();
}
