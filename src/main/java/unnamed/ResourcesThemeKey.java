/*
 * Pairs a Resources object with a Theme as a value key. Two keys are equal when both parts match,
 * and the hash is consistent with that equality.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
  public final Resources resources;

  public final Resources.Theme theme;

  public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
    this.resources = resources;
    this.theme = theme;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
      return false;
    }
    ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
    // The resources of this key must be non-null, while Objects.equals lets both themes be null
    // and still compare equal.
    return this.resources.equals(resourcesThemeKey.resources)
           && Objects.equals(this.theme, resourcesThemeKey.theme);
  }

  public final int hashCode() {
    return Objects.hash(this.resources, this.theme);
  }
}
