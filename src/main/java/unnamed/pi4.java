package unnamed;

public interface pi4 {
}
