package unnamed;

/** The end of a payment through Alipay (the same callbacks as {@link ActionCallback}). */
public interface ActionCallbackAlt extends ActionCallback {
}
