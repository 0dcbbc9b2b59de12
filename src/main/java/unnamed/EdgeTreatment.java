package unnamed;

/** Material's EdgeTreatment: the default straight edge of a shape. */
public class EdgeTreatment extends com.google.android.material.shape.EdgeTreatment {
    public EdgeTreatment() {
    }

    /** The R8-merged form takes a kind byte; 0 is the plain edge. */
    public EdgeTreatment(byte kind) {
    }
}
