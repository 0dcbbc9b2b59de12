/*
 * Subclass of nz3 whose d override passes field e, d04.a(i) and the region's e() result to fz3.o.
 */
package unnamed;

public class EventForwarder extends nz3 {
    public EventForwarder()
    {
    }

    public EventForwarder(e04 layoutCalculator)
    {
        super(layoutCalculator);
    }

    @Override
    public void d(int i, zn1 touchRegion)
    {
        fz3.o(e, d04.a(i), touchRegion.e());
    }
}
