package unnamed;

import java.util.List;

/** An object that exposes a list of items. */
public interface ItemProvider {
    List getItems();
}
