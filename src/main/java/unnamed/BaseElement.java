package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

/** ExtendedCallableDescriptor gives its source element (kotlin-reflect's SourceElement) as a TreeElement. */
public interface BaseElement extends SourceElement {
}
