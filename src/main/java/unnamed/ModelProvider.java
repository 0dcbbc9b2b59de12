/*
 * Single-method interface for anything that can hand out its Model.
 */
package unnamed;

public interface ModelProvider {
    Model getModel();
}
