/*
 * Abstract base whose subclasses supply a RequestOutput through createOutput.
 */
package unnamed;

public abstract class AbstractRequestFactory extends KeyProto {
   abstract public RequestOutput createOutput();

   public AbstractRequestFactory() {
      super(0);
   }
}
