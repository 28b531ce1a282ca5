package unnamed;

public interface BaseElement {
}
