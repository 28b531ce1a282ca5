/*
 * Adds modifier queries to TypeSystemBase: a special flag, abstract, final, and a visibility that
 * is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract interface MemberDescriptor3 extends TypeSystemBase
{
  public abstract boolean isSpecialFlag();

  public abstract boolean isAbstract();

  public abstract boolean isFinal();

  @NotNull
  public abstract MemberVisibility getVisibility();
}
